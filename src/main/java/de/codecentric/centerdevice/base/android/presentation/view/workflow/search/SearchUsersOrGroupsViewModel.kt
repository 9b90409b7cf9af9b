/*
 * Turns a users-only load or a users-and-groups load into UsersOrGroupsState values, with a fresh
 * LiveData for each call, and maps domain objects to models with the two mappers. Picked rows are
 * copied into a plain list that the screen can read back later; this list does not depend on the
 * loads. Both use cases are disposed when the view model is cleared.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.share.GetAllUsersAndGroups
import de.codecentric.centerdevice.base.android.domain.interactor.user.GetUserList
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.GroupModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.UserModelMapper

/**
 * Loads the users, or the users and groups, to pick from, and keeps the picked ones.
 */
class SearchUsersOrGroupsViewModel(
    private val getAllUsersAndGroups: GetAllUsersAndGroups,
    private val getUserList: GetUserList,
    private val usersMapper: UserModelMapper,
    private val groupsMapper: GroupModelMapper
) : ViewModel() {

    /**
     * Empty until setSelectedItems is called; each call replaces the whole list rather than adding
     * to it.
     */
    private var selected: List<SelectedUsersOrGroups> = emptyList()

    /**
     * The result holds the users and an empty list of groups.
     */
    fun getAllUsers(): LiveData<UsersOrGroupsState> {
        val liveData = MutableLiveData<UsersOrGroupsState>()
        getUserList.execute(object : DefaultObserver<List<UserDomain>>() {
            override fun onNext(users: List<UserDomain>) {
                // The groups side is an empty list, so both loads yield the same Pair shape of
                // users and groups.
                liveData.value = UsersOrGroupsStateSuccess(Pair(usersMapper.transformList(users), emptyList()))
            }

            override fun onError(exception: Throwable) {
                // A throwable with no message is reported as an empty string.
                liveData.value = UsersOrGroupsStateError(exception.message ?: "")
            }
        })
        return liveData
    }

    fun getAllUsersAndGroups(): LiveData<UsersOrGroupsState> {
        val liveData = MutableLiveData<UsersOrGroupsState>()
        getAllUsersAndGroups.execute(object : DefaultObserver<Pair<List<UserDomain>, List<GroupDomain>>>() {
            override fun onNext(usersAndGroups: Pair<List<UserDomain>, List<GroupDomain>>) {
                // Pair.first holds the users and second holds the groups, and each is mapped by
                // its own mapper.
                liveData.value = UsersOrGroupsStateSuccess(
                    Pair(usersMapper.transformList(usersAndGroups.first), groupsMapper.transformList(usersAndGroups.second))
                )
            }

            override fun onError(exception: Throwable) {
                liveData.value = UsersOrGroupsStateError(exception.message ?: "")
            }
        })
        return liveData
    }

    fun setSelectedItems(items: List<WorkflowSearchRecyclerViewModel>) {
        // Only the id, label and group flag of each row are kept; for example, two picked rows
        // give two SelectedUsersOrGroups in the same order.
        selected = items.map { SelectedUsersOrGroups(it.uniqueIdentifier, it.label, it.isGroup) }
    }

    fun getSelected(): List<SelectedUsersOrGroups> = selected

    override fun onCleared() {
        super.onCleared()
        getAllUsersAndGroups.dispose()
        getUserList.dispose()
    }
}
