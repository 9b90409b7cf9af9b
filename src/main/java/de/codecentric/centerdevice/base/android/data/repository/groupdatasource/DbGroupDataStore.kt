package de.codecentric.centerdevice.base.android.data.repository.groupdatasource

import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCache
import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse

import io.reactivex.Observable
import io.reactivex.Single

/**
 * DBDataStore for requests that don't require any network like requesting entries.
 * This layer delivers the result to upper layer and neither checks nor configures the result in
 * any way.
 */

class DbGroupDataStore(private val groupCache: GroupCache) : GroupDataStore {

    /**
     * Answered from GroupCache alone; no request is made, so results contain only what was cached
     * earlier.
     */
    override fun getGroupsBySearchTerm(searchTerm: String): Single<List<GroupResponse>> {
        return groupCache.getGroupsBySearchTerm(searchTerm)
    }

    /**
     * Returns the cache's stream as it is, with no server refresh.
     */
    override fun getAllGroups(): Observable<List<GroupResponse>> {
        return groupCache.all
    }
}
