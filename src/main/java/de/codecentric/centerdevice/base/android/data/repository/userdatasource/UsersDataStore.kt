package de.codecentric.centerdevice.base.android.data.repository.userdatasource

import de.codecentric.centerdevice.base.android.data.net.restresponses.userResponse.UserResponse
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a data store from where data about users is retrieved.
 */
interface UsersDataStore {

    val allUsers: Observable<List<UserResponse>>

    fun getUsersBySearchTerm(searchTerm: String): Single<List<UserResponse>>
}
