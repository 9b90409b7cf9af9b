/*
 * Fetches details for several documents in one repository call. It takes the id list from setData,
 * which must run before the observable is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetMultipleDocumentsDetailsById @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val documentsRepository: DocumentsRepository
) : UseCase<List<DocumentDetailsDomain>>(threadExecutor, postExecutionThread) {

    /**
     * Stays null until setData runs. buildUseCaseObservable turns that case into an emitted error
     * rather than a thrown exception.
     */
    private var documentIds: List<String>? = null

    override fun buildUseCaseObservable(): Observable<List<DocumentDetailsDomain>> {
        if (documentIds == null)
            return Observable.error(IllegalArgumentException("parameter document id cannot be null!!!"))

        // The null check above covers this assertion. An empty list is passed on unchanged.
        return documentsRepository.getDocuments(documentIds!!)
    }

    fun setData(documentIds: List<String>) {
        this.documentIds = documentIds
    }
}
