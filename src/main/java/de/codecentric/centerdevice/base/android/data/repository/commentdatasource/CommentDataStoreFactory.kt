/*
 * Chooses where comment data comes from: each create() call checks connectivity at that moment and
 * returns either a store backed by the REST service and the comment cache, or a store that only
 * reads the cache.
 */
package de.codecentric.centerdevice.base.android.data.repository.commentdatasource

import de.codecentric.centerdevice.base.android.data.cache.commentcache.CommentCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.CommentApiService
import javax.inject.Inject

class CommentDataStoreFactory @Inject constructor(
            private val cache: CommentCache,
            private val serviceManager: BaseServiceManager,
            private val connectionManager: ConnectionManager
) {

    fun create(): CommentDataStore {
        // Connectivity is checked on every call, so a store obtained earlier keeps its choice even
        // if the network state changes afterwards.
        return if (connectionManager.isNetworkAvailable())
            createCloudDataStore()
        else
            DbCommentDataStore(cache)
    }

    private fun createCloudDataStore(): CommentDataStore {
        val service = serviceManager.getRestClient().create(CommentApiService::class.java)
        return RestCommentDataStore(CommentRequestFactory(), CommentErrorManager(), service, cache)
    }
}
