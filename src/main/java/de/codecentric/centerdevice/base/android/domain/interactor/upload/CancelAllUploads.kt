/*
 * Wraps the upload repository's cancel-all operation as a parameterless use case. The base class
 * takes the thread executor and post-execution thread, and buildUseCaseObservable returns the
 * repository's Completable unchanged.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.upload

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.repository.UploadRepository

import io.reactivex.Completable
import javax.inject.Inject

class CancelAllUploads @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val uploadRepository: UploadRepository
) : CompletableUseCase<Void>(threadExecutor, postExecutionThread) {

    /**
     * The params argument is never read, so callers can pass null. Completion and errors come
     * straight from the repository.
     */
    override fun buildUseCaseObservable(params: Void?): Completable {
        return uploadRepository.cancelAll()
    }
}
