/*
 * Deletes one document through DeleteDocumentRepository as a use case whose id must be stored with
 * setDocumentId before the observable is built. Without an id, the use case yields an error
 * observable instead of calling the repository.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository

import io.reactivex.Observable
import javax.inject.Inject

class DeleteDocument @Inject constructor(threadExecutor: ThreadExecutor,
                     postExecutionThread: PostExecutionThread,
                     private val deleteRepository: DeleteDocumentRepository) :
    UseCase<String>(threadExecutor,postExecutionThread) {

    /**
     * Stays null until setDocumentId is called, and then keeps the last id for every later build
     * of this instance.
     */
    private var documentId: String? = null

    fun setDocumentId(documentId: String) {
        this.documentId = documentId
    }
    override fun buildUseCaseObservable(): Observable<String> {
        return if (documentId == null){
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        }else{
            deleteRepository.deleteDocument(documentId!!)
        }
    }
}
