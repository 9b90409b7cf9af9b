/*
 * Unshares a single document by passing a stored UnShareDocumentDomainRequest to
 * DocumentsRepository.unShareDocument and returning its stream of DocumentUnShareStatus values.
 * setData must run before the stream is built. The request stays stored across later builds until
 * setData replaces it, because nothing in this class clears it.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class UnShareDocument @Inject constructor(private val documentsRepository: DocumentsRepository,
                        threadExecutor: ThreadExecutor,
                        postExecutionThread: PostExecutionThread) :
        UseCase<DocumentUnShareStatus>(threadExecutor, postExecutionThread){


    private var unShareRequest: UnShareDocumentDomainRequest? = null

    override fun buildUseCaseObservable(): Observable<DocumentUnShareStatus> {
        // Without a prior setData this throws IllegalArgumentException during building, instead of
        // returning an error stream.
        val unShareRequest = this.unShareRequest ?: throw IllegalArgumentException("Un share request mustn't be null in UnShareDocument use case.")
        return this.documentsRepository.unShareDocument(unShareRequest)
    }

    fun setData(unShareRequest: UnShareDocumentDomainRequest) {
        this.unShareRequest = unShareRequest
    }


}
