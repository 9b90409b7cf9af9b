/*
 * Builds delete stores for documents, using injected caches and file utilities. Each call to
 * create returns a new ServiceDeleteDocumentDataStore with its own DocumentErrorManager and
 * DocumentRequestFactory. The caches and FileDataUtils are the same injected instances for every
 * store it returns.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.DocumentApiService
import de.codecentric.centerdevice.base.android.data.repository.documentdatastore.DocumentErrorManager
import de.codecentric.centerdevice.base.android.data.repository.documentdatastore.DocumentRequestFactory
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import javax.inject.Inject

class DeleteDocumentDataStoreFactory @Inject constructor(
    private val downloadCache: DownloadCache,
    private val documentCache: DocumentCache,
    private val baseServiceManager: BaseServiceManager,
    private val fileDataUtils: FileDataUtils
) {

    fun create(): DeleteDocumentDataStore {
        // The API service is requested from the service manager's rest client on every create
        // call, not once in the constructor.
        val apiService = baseServiceManager.restClient.create(DocumentApiService::class.java)
        return ServiceDeleteDocumentDataStore(downloadCache, documentCache, apiService,
            DocumentErrorManager(), DocumentRequestFactory(), fileDataUtils)
    }

}
