package de.codecentric.centerdevice.base.android.data.repository.documentdatastore

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.DocumentApiService
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import javax.inject.Inject

/**
 * A factory to on demand creation of document data store.
 */
class DocumentDataStoreFactory @Inject constructor(private val serviceManager: BaseServiceManager, private val cache: DocumentCache, private val fileDataUtils: FileDataUtils, private val connectionManager: ConnectionManager) {

    /**
     * Creates and returns an ideal instance of {@link DocumentDataStore} depending on [isNetworkAvailable] state.
     * @return {@link RestDocumentDataStore} with network connectivity, {@link DbDocumentDataStore} otherwise.
     */
    fun create(): DocumentDataStore {
        // Connectivity is checked only when the store is created. A store made while offline keeps
        // reading the cache after the network returns, so call create for each operation.
        return if (connectionManager.isNetworkAvailable())
            createCloudDataStore()
        else
            DbDocumentDataStore(cache)
    }

    private fun createCloudDataStore(): DocumentDataStore {

        // Each online store gets a new API service, error manager and request factory; nothing is
        // shared between instances.
        val documentApiService: DocumentApiService = serviceManager.restClient.create(DocumentApiService::class.java)

        return RestDocumentDataStore(documentApiService, cache, fileDataUtils, DocumentErrorManager(), DocumentRequestFactory())
    }

}
