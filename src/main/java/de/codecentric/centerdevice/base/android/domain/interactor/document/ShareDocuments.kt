/*
 * Shares documents through the repository and returns its stream of DocumentShareStatus values. A
 * caller first stores a ShareDocumentsDomainRequest with setData. buildUseCaseObservable then
 * reads that request and passes it unchanged to DocumentsRepository.shareDocuments.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentShareStatus
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentsDomainRequest
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class ShareDocuments @Inject constructor(private val documentsRepository: DocumentsRepository,
                     threadExecutor: ThreadExecutor,
                     postExecutionThread: PostExecutionThread
) :
        UseCase<DocumentShareStatus>(threadExecutor, postExecutionThread){

    /**
     * Only setData writes this and nothing clears it, so a later build reuses the last request
     * until setData replaces it.
     */
    private var domainRequest: ShareDocumentsDomainRequest? = null

    override fun buildUseCaseObservable(): Observable<DocumentShareStatus> {
        // If setData was never called, this throws IllegalArgumentException while the stream is
        // being built rather than emitting an error on it.
        val domainRequest = this.domainRequest ?: throw IllegalArgumentException("Share request mustn't be null in ShareDocuments usecase.")
        return this.documentsRepository.shareDocuments(domainRequest)
    }

    fun setData(domainRequest: ShareDocumentsDomainRequest) {
        this.domainRequest = domainRequest
    }


}
