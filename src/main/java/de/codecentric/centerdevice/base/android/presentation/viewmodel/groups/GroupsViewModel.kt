/*
 * Loads the tenant's groups through the GetAllGroups use case and publishes the outcome on
 * groupsLiveData as a GetAllGroupsState. On success the groups are mapped to presentation models.
 * On failure only the error's message is kept.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.groups

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.group.GetAllGroups
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.GroupModelMapper

/**
 * Loads the groups of the tenant.
 */
class GroupsViewModel(
    private val getAllGroups: GetAllGroups,
    private val mapper: GroupModelMapper
) : ViewModel() {

    /**
     * Public and mutable, and it holds only the latest outcome; it stays empty until getAllGroups
     * reports.
     */
    val groupsLiveData = MutableLiveData<GetAllGroupsState>()

    fun getAllGroups() {
        getAllGroups.execute(object : DefaultObserver<List<GroupDomain>>() {
            override fun onNext(groups: List<GroupDomain>) {
                // Setting value rather than calling postValue requires the observer's callbacks to
                // arrive on the main thread.
                groupsLiveData.value = GetAllGroupsSuccess(mapper.transformList(groups))
            }

            override fun onError(exception: Throwable) {
                groupsLiveData.value = GetAllGroupsError(exception.message ?: "")
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        getAllGroups.dispose()
    }
}
