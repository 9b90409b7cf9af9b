/*
 * Chooses a folder data store for each call based on whether the network is available at that
 * moment. When connected it returns a REST-backed store, and otherwise it returns the cache-only
 * DbFolderDataStore. Both stores share the injected cache.
 */
package de.codecentric.centerdevice.base.android.data.repository.folderdatastore

import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.FolderApiService
import javax.inject.Inject

class FolderDataStoreFactory @Inject constructor(
        private val serviceManager: BaseServiceManager,
        private val cache: FolderCache,
        private val connectionManager: ConnectionManager) {

    fun create(): FolderDataStore {
        // The check runs only when create() is called, so a store keeps its online or offline
        // behaviour even if connectivity changes later.
        return if (connectionManager.isNetworkAvailable) createCloudDataStore() else DbFolderDataStore(cache)
    }

    /**
     * Each call builds a new API service proxy, request factory and error manager.
     */
    private fun createCloudDataStore(): FolderDataStore {
        val folderApiService = serviceManager.getRestClient().create(FolderApiService::class.java)
        return RestFolderDataStore(folderApiService, cache, FolderRequestFactory(), FolderErrorManager())
    }
}
