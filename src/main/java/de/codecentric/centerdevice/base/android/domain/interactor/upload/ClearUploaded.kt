/*
 * Exposes clearing of the upload history as a parameterless use case whose Observable emits Int
 * values produced by the repository.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.upload

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.UploadRepository

import io.reactivex.Observable
import javax.inject.Inject

class ClearUploaded @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val uploadRepository: UploadRepository
) : UseCase<Int>(threadExecutor, postExecutionThread) {

    /**
     * Does no work of its own. Every emission and error of the repository's Observable passes
     * straight to subscribers.
     */
    public override fun buildUseCaseObservable(): Observable<Int> {
        return uploadRepository.clearAllUploadsHistory()
    }
}
