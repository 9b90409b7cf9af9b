/*
 * Implements UsersRepository by reading user lists from a store made by UsersDataStoreFactory and
 * mapping each response to UserDomain objects through UserDomainMapper. The boolean handed to the
 * factory picks the store anew on every call.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.UserDomainMapper
import de.codecentric.centerdevice.base.android.data.repository.userdatasource.UsersDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.repository.UsersRepository
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class UsersDataRepository @Inject constructor(
    private val factory: UsersDataStoreFactory,
    private val mapper: UserDomainMapper
) : UsersRepository {

    override fun allUsers(useInternet: Boolean): Observable<List<UserDomain>> =
        factory.create(useInternet).allUsers.map { mapper.transformUsersResponse(it) }

    /**
     * Search always passes false to the factory, so unlike allUsers it gives the caller no choice
     * of source.
     */
    override fun getUsersBySearchTerm(searchTerm: String): Single<List<UserDomain>> =
        factory.create(false).getUsersBySearchTerm(searchTerm).map { mapper.transformUsersResponse(it) }

}
