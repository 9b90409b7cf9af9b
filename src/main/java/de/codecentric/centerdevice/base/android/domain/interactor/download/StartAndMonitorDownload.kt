/*
 * Starts a download for one document id and passes on the StatProgressDomain values that
 * DownloadRepository.startAndMonitorDownload streams for it. setData must store the id before
 * building. The id remains stored for later builds until replaced.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.download

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.repository.DownloadRepository
import io.reactivex.Observable
import javax.inject.Inject

class StartAndMonitorDownload @Inject constructor(threadExecutor: ThreadExecutor,
                               postExecutionThread: PostExecutionThread,
                               private val downloadRepository: DownloadRepository):
        UseCase<StatProgressDomain>(threadExecutor, postExecutionThread){

    private var documentId: String? = null
    override fun buildUseCaseObservable(): Observable<StatProgressDomain> {
        // Only null is checked here. An unset id yields an Observable.error carrying
        // IllegalArgumentException, not a thrown exception.
        return documentId?.let {
            downloadRepository.startAndMonitorDownload(it)
        } ?: Observable.error(IllegalArgumentException("parameters for request are not set!!!"))
    }

    fun setData(documentId: String) {
        this.documentId = documentId
    }
}
