/*
 * Loads every user from the users repository as an Observable emitting a list of UserDomain. It
 * has no parameters and no state, so repeated executions call allUsers each time.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.user

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.repository.UsersRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetUserList
@Inject constructor(
    private val usersRepository: UsersRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<List<UserDomain>>(threadExecutor, postExecutionThread) {

    // Emissions and errors of allUsers reach subscribers without any filtering or sorting here.
    public override fun buildUseCaseObservable(): Observable<List<UserDomain>> {
        return usersRepository.allUsers()
    }
}
