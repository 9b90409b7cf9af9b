/*
 * Shares a document by passing a stored ShareDocumentDomainRequest to the repository and emitting
 * the resulting DocumentShareStatus. setData must be called first.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentShareStatus
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class ShareDocument @Inject constructor(
    private val documentsRepository: DocumentsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) :

    UseCase<DocumentShareStatus>(threadExecutor, postExecutionThread) {
    private var shareDomainRequest: ShareDocumentDomainRequest? = null


    /**
     * Unlike the other document use cases here, a missing request throws while the observable is
     * being built instead of returning Observable.error. The exception therefore comes out of this
     * method rather than reaching a subscriber's onError.
     */
    override fun buildUseCaseObservable(): Observable<DocumentShareStatus> =
        shareDomainRequest?.let {
            documentsRepository.shareDocument(it)
        }
            ?: throw IllegalArgumentException("Share request mustn't be null in ShareDocument usecase.")

    /**
     * Replaces any earlier request. Nothing resets this field, so the last request is reused on
     * later executions.
     */
    fun setData(shareDocumentDomainRequest: ShareDocumentDomainRequest) {
        this.shareDomainRequest = shareDocumentDomainRequest
    }

}
