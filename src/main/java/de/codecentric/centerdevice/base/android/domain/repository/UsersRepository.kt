package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a Repository for Users related data.
 */
interface UsersRepository {

    fun allUsers(useInternet: Boolean = true): Observable<List<UserDomain>>

    fun getUsersBySearchTerm(searchTerm: String): Single<List<UserDomain>>
}
