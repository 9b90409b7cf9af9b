/*
 * Runs a document search for a request stored by setData and debounces the results, so rapid
 * successive result emissions collapse into the last one.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentSearchDomain
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchDocuments @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val documentsRepository: DocumentsRepository) :
        UseCase<DocumentSearchDomain>(threadExecutor, postExecutionThread) {

    private var documentRequestDomain: DocumentRequestDomain? = null

    /**
     * Accepts null, which makes the next build emit an error.
     */
    fun setData(documentRequestDomain: DocumentRequestDomain?) {
        this.documentRequestDomain = documentRequestDomain
    }

    override fun buildUseCaseObservable(): Observable<DocumentSearchDomain> {
        if (documentRequestDomain == null)
            return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))

        // debounce emits an item only after 500 ms pass with no newer item. If results arrive at 0
        // ms and 200 ms, only the second is delivered, at about 700 ms.
        return documentsRepository.searchDocuments(documentRequestDomain!!).debounce(500, TimeUnit.MILLISECONDS)
    }
}
