/*
 * Picks the PublicLinkDataStore for each create() call by checking connectivity at that moment.
 * With a network it builds the REST store from the API service, the shared cache and a new error
 * manager. Without one it falls back to the cache-only store.
 */
package de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore

import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.PublicLinkApiService
import javax.inject.Inject

class PublicLinkDataStoreFactory @Inject constructor(
    private val cache: PublicLinkCache,
    private val serviceManager: BaseServiceManager,
    private val connectionManager: ConnectionManager
) {

    fun create(): PublicLinkDataStore {
      return  if (connectionManager.isNetworkAvailable()) {
            createCloudDataStore()
        } else {
            DbPublicLinkDataStore(cache)
        }

    }

    /**
     * Each call creates a new service proxy and error manager; only the cache instance is shared
     * with the offline store.
     */
    private fun createCloudDataStore(): PublicLinkDataStore {
       return RestPublicLinkDataStore(
            serviceManager.restClient.create(PublicLinkApiService::class.java),
            cache,
            PublicLinkErrorManager()
        )
    }
}
