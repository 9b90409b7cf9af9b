package de.codecentric.centerdevice.base.android.data.repository.userdatasource

import de.codecentric.centerdevice.base.android.data.cache.userscache.UsersCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.UsersApiService
import javax.inject.Inject

/**
 * Factory class that helps to decide which [UsersDataStore] should be used to return the list
 * of [UserResponse] available.
 */
class UsersDataStoreFactory @Inject constructor(private val serviceManager: BaseServiceManager, private val cache: UsersCache, private val connectionManager: ConnectionManager) {

    /**
     * Create [UsersDataStore]
     * depending on if the "application" is online or not
     */
    fun create(useCloud: Boolean): UsersDataStore {
        // Both conditions must hold for the API store. If useCloud is false or there is no
        // network, the cache-only store is returned.
        return if (useCloud && this.connectionManager.isNetworkAvailable) {
            this.createCloudDataStore()
        } else {
            DbUsersDataStore(cache)
        }
    }

    /**
     * Creates CloudDataStore
     */
    private fun createCloudDataStore(): UsersDataStore {

        // A new API service and error manager are built on every call; the factory keeps no store
        // between calls.
        val restClient = serviceManager.getRestClient()
        val userApiService = restClient.create(UsersApiService::class.java)

        val errorManager = UserErrorManager()

        return RestUsersDataStore(userApiService, cache, errorManager)
    }

}
