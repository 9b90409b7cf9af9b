/*
 * Wraps the repository's isAuthorized Observable in a UseCase and hands the thread executor and
 * post-execution thread to the base class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.token

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.AuthRepository

import io.reactivex.Observable
import javax.inject.Inject

class IsAuthorized @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val authRepository: AuthRepository
): UseCase<String>(threadExecutor, postExecutionThread) {
    /**
     * The repository Observable is returned as is, with no mapping or error handling, so its
     * emissions and errors reach the caller unchanged.
     */
    override fun buildUseCaseObservable(): Observable<String> {
        return authRepository.isAuthorized
    }
}
