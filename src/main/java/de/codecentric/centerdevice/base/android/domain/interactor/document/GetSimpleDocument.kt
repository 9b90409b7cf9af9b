/*
 * Loads one document's details by id, with the id supplied through setDocumentId before the
 * observable is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetSimpleDocument @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
        private val documentsRepository: DocumentsRepository) :
        UseCase<DocumentDetailsDomain>(threadExecutor, postExecutionThread) {

    private var documentId: String? = null

    /**
     * A missing id becomes an error emitted to the subscriber instead of an exception thrown while
     * building. Any non-null id, including a blank one, goes to the repository.
     */
    override fun buildUseCaseObservable(): Observable<DocumentDetailsDomain> {
        if (documentId == null)
            return Observable.error(IllegalArgumentException("parameter document id cannot be null!!!"))

        return documentsRepository.getDocument(documentId!!)
    }

    fun setDocumentId(documentId: String) {
        this.documentId = documentId
    }
}
