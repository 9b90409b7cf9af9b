/*
 * Chooses where tags come from. Each create() call checks ConnectionManager and returns a
 * REST-backed store when the network is available, or else a store that reads only TagCache. Both
 * stores share the injected cache, so tags written by the REST store are what the offline store
 * later returns.
 */
package de.codecentric.centerdevice.base.android.data.repository.tagsdatasource

import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.TagsApiService
import javax.inject.Inject

class TagDataStoreFactory @Inject constructor(private val serviceManager: BaseServiceManager, private val cache: TagCache, private val connectionManager: ConnectionManager) {

    fun create(): TagDataStore {
        var tagDataStore: TagDataStore? = null
        if (connectionManager.isNetworkAvailable) {
            tagDataStore = createCloudDataStore()
        } else {
            tagDataStore = DbTagDataStore(cache)
        }
        return tagDataStore
    }

    private fun createCloudDataStore(): TagDataStore {
        // Builds a fresh TagsApiService and TagsErrorManager on every call, so nothing is kept
        // between create() calls.
        val service = serviceManager.getRestClient().create(TagsApiService::class.java)
        return RestTagDataStore(service, cache, TagsErrorManager())
    }

}
