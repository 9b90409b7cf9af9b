package de.codecentric.centerdevice.base.android.data.repository.groupdatasource

import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.GroupApiService
import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse

import io.reactivex.Observable
import io.reactivex.Single

/**
 * RestDataStore for groups.
 *
 * Loads all groups from the server, stores them in [GroupCache] and then delivers the
 * cached groups. Searching by term is answered from [GroupCache] only.
 */
class RestGroupDataStore(
        private val service: GroupApiService,
        private val cache: GroupCache,
        private val errorManager: GroupErrorManager)
    : GroupDataStore {

    /**
     * Never contacts the server; it searches only what an earlier getAllGroups call cached.
     */
    override fun getGroupsBySearchTerm(searchTerm: String): Single<List<GroupResponse>> {
        return cache.getGroupsBySearchTerm(searchTerm)
    }

    override fun getAllGroups(): Observable<List<GroupResponse>> {
        // The groups are written to the cache first and the cache's stream is emitted after that,
        // so callers see the fresh groups. A response that emits nothing skips both steps.
        return service.getGroups(true)
                .flatMap { response -> errorManager.checkGroupListResponseCodesForErrors(response) }
                .doOnNext { cache.putAll(it.groups!!) }
                .flatMap { cache.all }
    }
}
