/*
 * Fetches one document's details as a DocumentDetailsDomain from DocumentsRepository.
 * setDocumentId must be called first. buildUseCaseObservable reads the stored id, and while it is
 * still null it returns an error observable carrying an IllegalArgumentException instead of
 * calling the repository.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository

import io.reactivex.Observable
import javax.inject.Inject

class   GetDocumentDetails @Inject constructor(threadExecutor: ThreadExecutor,
                            postExecutionThread: PostExecutionThread,
                            private val documentsRepository: DocumentsRepository)
    : UseCase<DocumentDetailsDomain>(threadExecutor, postExecutionThread) {

    /**
     * Not cleared after a request, so building again without a new setDocumentId fetches the same
     * document again.
     */
    private var documentId: String? = null

    fun setDocumentId(documentId: String) {
        this.documentId = documentId
    }

    override fun buildUseCaseObservable(): Observable<DocumentDetailsDomain> {
        return if (documentId == null){
            Observable.error(IllegalArgumentException("parameter document id cannot be null!!!"))
        }else{
            documentsRepository.getDocument(documentId!!)
        }
    }
}
