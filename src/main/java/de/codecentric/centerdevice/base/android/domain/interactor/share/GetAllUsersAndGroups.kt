/*
 * Fetches all users and all groups and pairs them for sharing. By default the current user is
 * removed from the user list. A caller can switch that off with includeUserInSearch before the
 * observable emits. The three repository streams are zipped, so each result combines one user
 * list, one group list and one current-user id.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.share

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.repository.GroupsRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import de.codecentric.centerdevice.base.android.domain.repository.UsersRepository

import io.reactivex.Observable
import io.reactivex.functions.Function3
import javax.inject.Inject

class GetAllUsersAndGroups @Inject constructor(
        private val usersRepository: UsersRepository,
        private val groupsRepository: GroupsRepository,
        private val tenantsRepository: TenantsRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) :
        UseCase<Pair<List<UserDomain>, List<GroupDomain>>>(threadExecutor, postExecutionThread) {

    /**
     * Mutable flag read inside the zip function. Its value counts when a result is combined, not
     * when the observable is built.
     */
    private var includeUser = false

    override fun buildUseCaseObservable(): Observable<Pair<List<UserDomain>, List<GroupDomain>>> {
        return Observable.zip(usersRepository.allUsers(false),
                groupsRepository.allGroups(),
                tenantsRepository.currentActiveUserId,
                Function3 { users: List<UserDomain>, groups: List<GroupDomain>, currentUserId: String ->
                    val filteredUsers = if (!includeUser) users.filter { it.userId != currentUserId } else users
                    filteredUsers to groups })
    }

    /**
     * Must be called before the zipped value is produced to affect that result. The setting stays
     * for later executions of the same instance.
     */
    fun includeUserInSearch(includeUser: Boolean) {
        this.includeUser = includeUser
    }
}
