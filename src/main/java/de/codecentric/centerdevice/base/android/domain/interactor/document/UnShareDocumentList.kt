/*
 * Unshares documents from a list request by handing a stored UnShareDocumentListDomainRequest to
 * DocumentsRepository.unShareDocuments. It emits the same DocumentUnShareStatus type as the
 * single-document use case. setData must store the request before building, and the request then
 * remains in place for every later build until replaced.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentListDomainRequest
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class UnShareDocumentList @Inject constructor(private val documentsRepository: DocumentsRepository,
                          threadExecutor: ThreadExecutor,
                          postExecutionThread: PostExecutionThread) :
        UseCase<DocumentUnShareStatus>(threadExecutor, postExecutionThread){

    private var unShareRequest: UnShareDocumentListDomainRequest? = null

    override fun buildUseCaseObservable(): Observable<DocumentUnShareStatus> {
        // A missing request throws IllegalArgumentException at build time instead of being emitted
        // as an error on the returned Observable.
        val unShareRequest = this.unShareRequest ?: throw IllegalArgumentException("Un share request mustn't be null in UnShareDocumentList use case.")
        return this.documentsRepository.unShareDocuments(unShareRequest)
    }

    fun setData(unShareRequest: UnShareDocumentListDomainRequest) {
        this.unShareRequest = unShareRequest
    }


}
