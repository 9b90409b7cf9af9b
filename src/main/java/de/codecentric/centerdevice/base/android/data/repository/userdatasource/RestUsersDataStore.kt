package de.codecentric.centerdevice.base.android.data.repository.userdatasource

import de.codecentric.centerdevice.base.android.data.cache.userscache.UsersCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.UsersApiService
import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UserResponse

import io.reactivex.Observable
import io.reactivex.Single

/**
 * [UsersDataStore] implementation based on connections to the api (Retrofit).
 */
class RestUsersDataStore constructor(private val service: UsersApiService, private val cache: UsersCache, private val errorManager: UserErrorManager) : UsersDataStore {

    /**
     * Gets an [Observable] which will emit a List of [UserResponse] by querying the cache.
     * The [List] of [UserResponse] from the [UsersApiService] will be saved to cache first.
     */
    override val allUsers: Observable<List<UserResponse>>
        get() = service.allTenantUsers()
                .flatMap { response ->
                    errorManager.checkUsersRootResponse(response)
                }
                .doOnNext { userEntityList -> cache.putAll(userEntityList.users!!) } // cache user entities
                .flatMap { cache.allUsers }

    /**
     * Gets a [Single] which will emit a List of [UserResponse] by searching for the searchTerm in cache.
     */
    override fun getUsersBySearchTerm(searchTerm: String): Single<List<UserResponse>> {
        // Search never queries the API. It only finds users already in the cache, such as those
        // stored by an earlier subscription to [allUsers].
        return this.cache.getUsersBySearchTerm(searchTerm);
    }

}
