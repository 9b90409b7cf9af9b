package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a Repository for Groups related data.
 */
interface GroupsRepository {

    fun allGroups(): Observable<List<GroupDomain>>

    fun getGroupsBySearchTerm(searchTerm: String): Single<List<GroupDomain>>
}
