package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.GroupDomainMapper
import de.codecentric.centerdevice.base.android.data.repository.groupdatasource.GroupDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.repository.GroupsRepository

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * a concrete implementation of the  [GroupsRepository]
 * the <GroupsDataRepository> resolve the implementation of the <GroupDataStoreFactory> and
 * calls the data from the corresponding implementation
 */
class GroupsDataRepository
@Inject constructor(private val factory: GroupDataStoreFactory,
			private val mapper: GroupDomainMapper) : GroupsRepository {

	// allGroups uses the no-argument create, while search below passes false, so the two calls may
	// resolve different stores.
	override fun allGroups(): Observable<List<GroupDomain>> {
		return factory.create().allGroups.map { mapper.transformList(it) }
	}

	// Results are mapped with the same transformList as allGroups.
	override fun getGroupsBySearchTerm(searchTerm: String): Single<List<GroupDomain>> {
		return factory.create(false).getGroupsBySearchTerm(searchTerm)
				.map { mapper.transformList(it) }
	}
}
