/*
 * Removes a list of documents through the repository's local delete call and emits the list of
 * strings that call returns. The ids come from setDocumentIdList. A null or empty list produces an
 * IllegalArgumentException on the error channel rather than a thrown exception.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository

import io.reactivex.Observable
import javax.inject.Inject

class DeleteDocumentListLocally @Inject constructor(threadExecutor: ThreadExecutor,
                                postExecutionThread: PostExecutionThread,
                                private val deleteRepository: DeleteDocumentRepository):
    UseCase<List<String>>(threadExecutor,postExecutionThread) {

    /**
     * Holds the list reference that was passed in, and each setDocumentIdList call replaces it.
     */
    private var documentIdList:List<String>? = null

    fun setDocumentIdList(documentIdList:List<String>){
        this.documentIdList =documentIdList
    }

    override fun buildUseCaseObservable(): Observable<List<String>> {
        return if (documentIdList.isNullOrEmpty()){
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        }else{
            deleteRepository.deleteDocumentsListLocally(documentIdList!!)
        }
    }
}
