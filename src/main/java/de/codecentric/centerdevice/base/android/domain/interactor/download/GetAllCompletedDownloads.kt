/*
 * Asks DocumentsRepository.getOfflineAvailableDocuments for documents, passing a SortCriteria
 * chosen by the caller, and emits each list the repository returns. setData must supply the
 * criteria before building. Nothing clears them afterwards, so later builds reuse the same
 * criteria until setData is called again.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.download

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetAllCompletedDownloads @Inject constructor(threadExecutor: ThreadExecutor,
                               postExecutionThread: PostExecutionThread,
                               private val documentsRepository: DocumentsRepository):
        UseCase<List<DocumentDomain>>(threadExecutor, postExecutionThread){

    private var sortCriteria: SortCriteria? = null

    override fun buildUseCaseObservable(): Observable<List<DocumentDomain>> {
        // With no criteria set, the elvis branch throws a RuntimeException whose message contains
        // this class's simple name. The exception is thrown during building, not emitted on the
        // stream.
        return this.sortCriteria?.let {
            documentsRepository.getOfflineAvailableDocuments(it)
        } ?: throw RuntimeException("Parameters mustn't be null in " + GetAllCompletedDownloads::class.java.simpleName)
    }

    fun setData(sortCriteria: SortCriteria) {
        this.sortCriteria = sortCriteria
    }


}
