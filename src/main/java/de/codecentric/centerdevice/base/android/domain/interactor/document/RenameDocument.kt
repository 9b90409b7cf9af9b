/*
 * Renames a document through the repository and emits the String result it returns. setData must
 * store the id and new name first.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class RenameDocument @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val documentsRepository: DocumentsRepository
) : UseCase<String>(threadExecutor, postExecutionThread) {

    private var documentId: String? = null
    private var documentName: String? = null

    override fun buildUseCaseObservable(): Observable<String> {
        // The error path is taken only when both fields are still null. setData assigns both at
        // once, so after it runs the assertions below see non-null values.
        if (documentId == null && documentName == null)
            return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))

        return documentsRepository.renameDocument(documentId!!, documentName!!)
    }

    fun setData(documentId: String, documentName: String) {
        this.documentId = documentId
        this.documentName = documentName
    }
}
