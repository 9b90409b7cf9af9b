/*
 * Picks the folder-deletion store to use each time create() is called. If the connection manager
 * reports a network, it builds a remote store from a fresh REST service and the injected caches
 * and utilities. Otherwise it returns a local store that only reports an offline error. The
 * injected caches and utilities are handed to the remote store alone.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.FolderApiService
import de.codecentric.centerdevice.base.android.data.repository.folderdatastore.FolderErrorManager
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import javax.inject.Inject

class DeleteFolderDataStoreFactory @Inject constructor(private val downloadCache: DownloadCache,
                                   private val uploadCache: UploadCache,
                                   private val documentCache: DocumentCache,
                                   private val folderCache: FolderCache,
                                   private val baseServiceManager: BaseServiceManager,
                                   private val fileDataUtils: FileDataUtils,
                                   private val connectionManager: ConnectionManager) {

    /**
     * Connectivity is checked once per call. The returned store does not check again, so a remote
     * store keeps calling the server even if the network drops after create().
     */
    fun create(): DeleteFolderDataStore {
        return if (connectionManager.isNetworkAvailable()) {
            createRemoteDeleteFolderDataStore()
        } else {
            createLocalDeleteFolderDataStore()
        }
    }

    private fun createLocalDeleteFolderDataStore(): DeleteFolderDataStore {
        return LocalDeleteFolderDataStore()
    }

    private fun createRemoteDeleteFolderDataStore(): DeleteFolderDataStore {
        // Each remote store gets its own API service instance and FolderErrorManager. Only the
        // injected caches and utilities are shared between stores.
        val service: FolderApiService = baseServiceManager.getRestClient().create(FolderApiService::class.java)
        val folderErrorManager = FolderErrorManager()
        return RemoteDeleteFolderDataStore(service,
                folderErrorManager,
                documentCache,
                downloadCache,
                uploadCache,
                folderCache,
                fileDataUtils)
    }
}
