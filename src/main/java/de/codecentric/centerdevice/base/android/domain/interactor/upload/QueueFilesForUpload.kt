/*
 * Adds a list of documents to the upload queue through the repository. Callers store the list with
 * setData first. buildUseCaseObservable then passes it to addNewUploads and returns the
 * repository's Observable of DocumentUploadDomain lists.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.upload

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.repository.UploadRepository

import io.reactivex.Observable
import javax.inject.Inject

class QueueFilesForUpload @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val uploadRepository: UploadRepository
) : UseCase<List<DocumentUploadDomain>>(threadExecutor, postExecutionThread) {

    /**
     * Null until setData runs. The list is kept between executions, so a repeated run queues the
     * same list again unless it is replaced.
     */
    private var uploadDomains: List<DocumentUploadDomain>? = null

    public override fun buildUseCaseObservable(): Observable<List<DocumentUploadDomain>> {
        // A missing list becomes an error on the stream rather than a thrown exception. An empty
        // list is not null and goes on to the repository.
        if (uploadDomains == null) {
            return Observable.error(IllegalArgumentException("parameters for request are not set!!!"))
        }
        return uploadRepository.addNewUploads(uploadDomains!!)
    }

    /**
     * Stores the list reference as given, without copying or checking it.
     */
    fun setData(documentsDomain: List<DocumentUploadDomain>) {
        this.uploadDomains = documentsDomain
    }
}
