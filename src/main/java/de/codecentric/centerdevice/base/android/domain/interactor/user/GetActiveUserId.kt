/*
 * Provides the currently active user's id from the tenants repository as an Observable of String,
 * running on the executor and post-execution thread supplied to the base class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.user

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetActiveUserId
@Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val tenantsRepository: TenantsRepository
) : UseCase<String>(threadExecutor, postExecutionThread) {

    // Returns the repository's Observable directly, with no mapping or error handling.
    public override fun buildUseCaseObservable(): Observable<String> {
        return tenantsRepository.getCurrentActiveUserId()
    }

}
