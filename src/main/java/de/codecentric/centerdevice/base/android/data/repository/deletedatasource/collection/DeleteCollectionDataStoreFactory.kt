/*
 * Supplies collection delete stores. On every call, create asks the shared service manager's rest
 * client for a CollectionApiService. It returns a new RestDeleteCollectionDataStore holding that
 * service, a new CollectionErrorManager, and the injected collection, document, download, upload
 * and folder caches plus FileDataUtils.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.collection

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.CollectionApiService
import de.codecentric.centerdevice.base.android.data.repository.collectiondatasource.CollectionErrorManager
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import javax.inject.Inject

class DeleteCollectionDataStoreFactory @Inject constructor(
    private val baseServiceManager: BaseServiceManager,
    private val downloadCache: DownloadCache,
    private val uploadCache: UploadCache,
    private val collectionCache: CollectionCache,
    private val documentCache: DocumentCache,
    private val folderCache: FolderCache,
    private val fileDataUtils: FileDataUtils
) {

    fun create(): DeleteCollectionDataStore {
        val collectionApiService = baseServiceManager.restClient.create(CollectionApiService::class.java)
        // Each store gets its own CollectionErrorManager instance, while every store built here
        // shares the same injected caches and file utility.
        return RestDeleteCollectionDataStore(collectionApiService, CollectionErrorManager(), collectionCache,
            documentCache, downloadCache, uploadCache, folderCache, fileDataUtils)
    }
}
