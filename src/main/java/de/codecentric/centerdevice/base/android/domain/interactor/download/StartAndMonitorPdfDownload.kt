/*
 * Works like the id-based download monitor, but takes a whole DocumentDomain and routes it to
 * DownloadRepository.startAndMonitorPdfDownload, emitting the StatProgressDomain values streamed
 * back. setData must store the document before building. The document stays stored for later
 * builds until setData replaces it.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.download

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.repository.DownloadRepository
import io.reactivex.Observable
import javax.inject.Inject

class StartAndMonitorPdfDownload @Inject constructor(threadExecutor: ThreadExecutor,
                                  postExecutionThread: PostExecutionThread,
                                  private val downloadRepository: DownloadRepository):
        UseCase<StatProgressDomain>(threadExecutor, postExecutionThread){

    private var document: DocumentDomain? = null
    override fun buildUseCaseObservable(): Observable<StatProgressDomain> {
        // Only a null document is rejected, as an Observable.error with IllegalArgumentException.
        // The failure therefore arrives through the stream rather than being thrown.
        return document?.let {
            downloadRepository.startAndMonitorPdfDownload(it)
        } ?: Observable.error(IllegalArgumentException("parameters for request are not set!!!"))
    }

    fun setData(document: DocumentDomain) {
        this.document = document
    }
}
