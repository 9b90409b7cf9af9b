/*
 * Searches users and groups by one term and pairs the two result lists. The term is stored by
 * setData and read when the observable is built. The two repository Singles are zipped, and the
 * result is exposed as an Observable emitting one pair.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.share

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.repository.GroupsRepository
import de.codecentric.centerdevice.base.android.domain.repository.UsersRepository

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetUsersAndGroupsBySearchTerm @Inject constructor(
    private val usersRepository: UsersRepository,
    private val groupsRepository: GroupsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Pair<List<UserDomain>, List<GroupDomain>>>(threadExecutor, postExecutionThread) {
    /**
     * Stays null until setData is called; the use case keeps the last term for later executions.
     */
    private var searchTerm: String? = null

    /**
     * Without a term this throws synchronously while building, instead of returning an error
     * stream. Both searches must succeed for the pair to be emitted.
     */
    override fun buildUseCaseObservable() = searchTerm?.let { term ->
        Single.zip(
            usersRepository.getUsersBySearchTerm(term),
            groupsRepository.getGroupsBySearchTerm(term),
            BiFunction<List<UserDomain>,
                    List<GroupDomain>,
                    Pair<List<UserDomain>, List<GroupDomain>>> { users, groups -> users to groups }).toObservable()
    } ?: throw IllegalArgumentException("Search term mustn't be null in GetUsersAndGroupsBySearchTerm")

    /**
     * Call this before executing the use case; each call replaces the previous term.
     */
    fun setData(searchTerm: String) {
        this.searchTerm = searchTerm
    }

    companion object {

    }
}
