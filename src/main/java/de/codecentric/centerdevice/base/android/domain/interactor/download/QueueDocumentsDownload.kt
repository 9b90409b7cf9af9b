/*
 * Hands a list of documents to DownloadRepository.addDocumentsDownload and emits the lists of
 * DocumentDownloadDomain it returns. setData stores the list. Nothing here clears it, so it stays
 * in place for later builds until replaced.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.download

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import de.codecentric.centerdevice.base.android.domain.repository.DownloadRepository
import io.reactivex.Observable
import javax.inject.Inject

class QueueDocumentsDownload @Inject constructor(threadExecutor: ThreadExecutor,
                               postExecutionThread: PostExecutionThread,
                               private val downloadRepository: DownloadRepository):
        UseCase<List<DocumentDownloadDomain>>(threadExecutor, postExecutionThread){

    private var documentsDomain: List<DocumentDomain>? = null
    override fun buildUseCaseObservable(): Observable<List<DocumentDownloadDomain>> {
        // A missing list becomes an Observable.error holding an IllegalArgumentException, so a
        // subscriber receives the failure through onError rather than the build call throwing. An
        // empty list is not rejected here and goes to the repository as it is.
        return documentsDomain?.let {
            downloadRepository.addDocumentsDownload(it)
        } ?: Observable.error(IllegalArgumentException("parameters for request are not set!!!"))
    }

    fun setData(documentsDomain: List<DocumentDomain>) {
        this.documentsDomain = documentsDomain
    }
}
