/*
 * Starts a document download through the StartAndMonitorDownload interactor and passes each
 * progress update to the attached StartDownloadCallback. attachView must come first, or
 * startDownload throws. startDownload then hands the id to setData and calls execute with a new
 * inner subscriber. That subscriber keeps the latest progress and, on completion, marks it
 * finished before sending it once more.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.download.StartAndMonitorDownload
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import javax.inject.Inject
import timber.log.Timber

class StartDownloadPresenter @Inject constructor(private val startAndMonitorDownload: StartAndMonitorDownload){

    private var callback : StartDownloadCallback? = null

    private var documentId: String? = null

    fun attachView(view: StartDownloadCallback) {
        this.callback = view
    }

    fun startDownload(documentId: String) {
        if(callback == null)
            throw IllegalArgumentException("View interface cannot be null!")
        this.documentId = documentId
        startAndMonitorDownload.setData(documentId)
        startAndMonitorDownload.execute(DownloadDocumentSubscriber())
    }

    inner class DownloadDocumentSubscriber : DefaultObserver<StatProgressDomain>() {

        private lateinit var progress: StatProgressDomain

        override fun onError(exception: Throwable) { Timber.e(exception)
            callback?.onError(exception)
        }

        override fun onComplete() {
            // Raises bytesRead to size so the final update reads as full: a last update of 800 of
            // 1000 bytes is sent again as 1000 of 1000, with done set.
            progress.bytesRead = progress.size
            progress.done = true
            callback?.onDocumentDownloading(progress)
        }

        override fun onNext(result: StatProgressDomain) {
            progress = result
            callback?.onDocumentDownloading(progress)
        }
    }
}
