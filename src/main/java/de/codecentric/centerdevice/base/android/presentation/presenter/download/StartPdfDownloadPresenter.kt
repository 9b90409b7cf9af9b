/*
 * Starts a PDF download for a document and streams its progress to the attached
 * StartPdfDownloadCallback. The details model is mapped to its domain form before it goes to the
 * StartAndMonitorPdfDownload interactor. The complete lambda passed to startPdfDownload is stored
 * on the presenter and runs with the presenter itself once the stream ends, by success or by
 * error. detachView clears the callback and disposes the interactor, so no further progress
 * reaches the view.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.download.StartAndMonitorPdfDownload
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import javax.inject.Inject
import timber.log.Timber
import java.util.Objects

class StartPdfDownloadPresenter @Inject constructor(private val startAndMonitorPdfDownload: StartAndMonitorPdfDownload, private val documentModelMapper: DocumentModelMapper){

    private var callback : StartPdfDownloadCallback? = null

    private var documentId: String? = null

    /**
     * Set on each startPdfDownload call; a later call replaces the lambda that earlier downloads
     * will invoke.
     */
    private var complete: ((StartPdfDownloadPresenter) -> Unit)? = null

    fun detachView(view: StartPdfDownloadCallback) {
        this.callback = null
        startAndMonitorPdfDownload.dispose()
    }

    fun attachView(view: StartPdfDownloadCallback) {
        this.callback = view
    }

    fun startPdfDownload(detailsViewModel : DocumentDetailsModel, complete: (StartPdfDownloadPresenter) -> Unit) {
        this.complete = complete
        // Throws NullPointerException when attachView has not been called; complete has already
        // been stored by then.
        Objects.requireNonNull(callback, "View interface cannot be null!")
        this.documentId = detailsViewModel.documentId
        startAndMonitorPdfDownload.setData(documentModelMapper.transformDetailsToDomain(detailsViewModel))
        startAndMonitorPdfDownload.execute(DownloadPdfDocumentSubscriber())
    }

    inner class DownloadPdfDocumentSubscriber : DefaultObserver<StatProgressDomain>() {

        private lateinit var progress: StatProgressDomain

        override fun onError(exception: Throwable) { Timber.e(exception)
            // Errors are only logged and end the download through the lambda; the view receives no
            // error callback.
            complete?.invoke(this@StartPdfDownloadPresenter)
        }

        override fun onComplete() {
            // Reports the download as full and done even if the last onNext value was lower.
            progress.bytesRead = progress.size
            progress.done = true
            callback?.onPdfDocumentDownloading(progress)
            complete?.invoke(this@StartPdfDownloadPresenter)
        }

        override fun onNext(result: StatProgressDomain) {
            progress = result
            callback?.onPdfDocumentDownloading(progress)
        }
    }
}
