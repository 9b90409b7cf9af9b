/*
 * Chooses the collection data store: a REST store when the network is up and the caller does not
 * force local access, otherwise one backed by the collection cache. Both share the injected cache.
 */
package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.CollectionApiService
import javax.inject.Inject

/**
 *
 * Create the right dataStore from cloud/local
 */
class CollectionDataStoreFactory @Inject constructor(private val cache: CollectionCache,
                                 private val serviceManager: BaseServiceManager,
                                 private val connectionManager: ConnectionManager) {
    /**
     * forceLocal defaults to false, so a plain create() goes to the cloud whenever the network is
     * available.
     */
    open fun create(forceLocal : Boolean = false): CollectionDataStore {
        return if(connectionManager.isNetworkAvailable() && !forceLocal) {
            createCloudDataStore()
        }else{
            DbCollectionDataStore(cache)
        }
    }

    private fun createCloudDataStore(): CollectionDataStore {
        // Each call builds a new API client from the REST client, plus a fresh error manager and
        // request factory.
        val collectionServiceClient = serviceManager.getRestClient().create(CollectionApiService::class.java)
        return RestCollectionDataStore(collectionServiceClient, cache, CollectionErrorManager(), CollectionRequestFactory())
    }
}
