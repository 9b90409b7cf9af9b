/*
 * Deletes a single document through the repository's local delete call. setDocumentId stores the
 * id, and buildUseCaseObservable either forwards it to the repository or emits an error when no id
 * was set.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository

import io.reactivex.Observable
import javax.inject.Inject

class DeleteDocumentLocally @Inject constructor(threadExecutor: ThreadExecutor,
                            postExecutionThread: PostExecutionThread,
                            private val deleteRepository: DeleteDocumentRepository)
    : UseCase<String>(threadExecutor,postExecutionThread){

    private var documentId: String? = null

    fun setDocumentId(documentId: String) {
        this.documentId = documentId
    }

    override fun buildUseCaseObservable(): Observable<String> {
        // An unset id ends in Observable.error, so subscribers get the IllegalArgumentException
        // through onError and the repository is not called at all.
        return if (documentId == null){
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        }else{
            deleteRepository.deleteDocumentLocally(documentId!!)
        }
    }
}
