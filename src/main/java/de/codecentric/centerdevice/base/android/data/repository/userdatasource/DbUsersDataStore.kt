package de.codecentric.centerdevice.base.android.data.repository.userdatasource

import de.codecentric.centerdevice.base.android.data.cache.userscache.UsersCache
import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UserResponse

import io.reactivex.Observable
import io.reactivex.Single

/**
 * [UsersDataStore] that reads only from [UsersCache]. The factory returns it when the cloud is not
 * requested or no network is available.
 */
class DbUsersDataStore constructor(private val cache: UsersCache) : UsersDataStore {

    /**
     * Gets an [Observable] which will emit a List of [UserResponse].
     */
    override val allUsers: Observable<List<UserResponse>>
        get() = this.cache.allUsers

    /**
     * Gets a [Single] which will emit a List of [UserResponse].
     */
    override fun getUsersBySearchTerm(searchTerm: String): Single<List<UserResponse>> {
        return this.cache.getUsersBySearchTerm(searchTerm);
    }
}
