/*
 * Wraps CoreSetupRepository.deleteDataAndDatabases as a UseCase for logout and passes the
 * executors to the base class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.token

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.CoreSetupRepository

import io.reactivex.Observable
import javax.inject.Inject

class OnLogout @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val setupRepository: CoreSetupRepository
) : UseCase<Boolean>(threadExecutor, postExecutionThread) {

    /**
     * The Boolean result and any error come straight from the repository, and this class adds no
     * checks or retries of its own.
     */
    override fun buildUseCaseObservable(): Observable<Boolean> {
        return setupRepository.deleteDataAndDatabases()
    }
}
