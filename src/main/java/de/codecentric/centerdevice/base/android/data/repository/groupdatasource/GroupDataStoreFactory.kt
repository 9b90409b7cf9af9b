/*
 * Chooses the GroupDataStore for group requests: a REST store when the cloud is allowed and a
 * network is available, otherwise a cache-only store. Both share the injected GroupCache, so
 * groups fetched by the REST store are what the cache-only store later returns.
 */
package de.codecentric.centerdevice.base.android.data.repository.groupdatasource

import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.GroupApiService
import javax.inject.Inject

class GroupDataStoreFactory @Inject constructor(private val cache: GroupCache,
                                        private val serviceManager: BaseServiceManager,
                                        private val connectionManager: ConnectionManager) {

    /**
     * Create [GroupDataStore] from a factory source
     * @param useCloud decide if you want to use service either not
     */
    fun create(useCloud: Boolean = true): GroupDataStore {
        val dataStore: GroupDataStore

        // Both conditions must hold: create(false) returns the cache-only store even when online,
        // and with no network the default call falls back to it too.
        if (useCloud && connectionManager.isNetworkAvailable()) {
            dataStore = createCloudDataStore()
        } else {
            dataStore = DbGroupDataStore(cache)
        }
        return dataStore
    }

    /** Create [RestGroupDataStore] to get data from the server */
    private fun createCloudDataStore(): GroupDataStore {
        val service = serviceManager.restClient.create(GroupApiService::class.java)
        val errorManager = GroupErrorManager()
        return RestGroupDataStore(service, cache, errorManager)
    }
}
