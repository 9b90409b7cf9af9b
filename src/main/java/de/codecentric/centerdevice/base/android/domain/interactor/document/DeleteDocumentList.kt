/*
 * Deletes several documents in one repository call and emits a DeleteResponseDomain. The ids come
 * from setDocumentIdList, which must run before the observable is built. A missing or empty list
 * becomes an error observable, so the repository only ever receives a list with at least one id.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DeleteResponseDomain
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository

import io.reactivex.Observable
import javax.inject.Inject

class DeleteDocumentList @Inject constructor(threadExecutor: ThreadExecutor,
                         postExecutionThread: PostExecutionThread,
                         private val deleteRepository: DeleteDocumentRepository):
    UseCase<DeleteResponseDomain>(threadExecutor,postExecutionThread) {

    private var documentIdList:List<String>? = null

    fun setDocumentIdList(documentIdList:List<String>){
        this.documentIdList =documentIdList
    }

    override fun buildUseCaseObservable(): Observable<DeleteResponseDomain> {
        // isNullOrEmpty covers both an unset field and a list such as emptyList().
        return if (documentIdList.isNullOrEmpty()){
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        }else{
            deleteRepository.deleteDocumentsList(documentIdList!!)
        }
    }
}
