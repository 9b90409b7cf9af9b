/*
 * Starts uploading one document and streams its progress as StatProgressDomain values from the
 * repository. The document is stored with setData before execution. buildUseCaseObservable then
 * delegates to startAndMonitorUpload and returns that Observable unchanged.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.upload

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.repository.UploadRepository

import io.reactivex.Observable
import javax.inject.Inject

class StartAndMonitorUpload @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val uploadRepository: UploadRepository
) : UseCase<StatProgressDomain>(threadExecutor, postExecutionThread) {

    /**
     * Null until setData runs. It persists across executions, so running the use case again starts
     * the same document unless setData is called again.
     */
    private var documentUploadDomain: DocumentUploadDomain? = null

    public override fun buildUseCaseObservable(): Observable<StatProgressDomain> {

        // A missing document fails the Observable with IllegalArgumentException before the
        // repository is called.
        if(documentUploadDomain == null) {
            return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        }

        return uploadRepository.startAndMonitorUpload(documentUploadDomain!!)
    }

    /**
     * Overwrites any earlier document. Only the latest one is used by the next execution.
     */
    fun setData(uploadDomain: DocumentUploadDomain) {
        this.documentUploadDomain = uploadDomain
    }
}
