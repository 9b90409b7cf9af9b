/*
 * Queues documents for download through QueueDocumentsDownload and reports the queued entries to
 * the attached QueueDownloadsView. addDownloads maps view models to domain models, sets them on
 * the interactor and executes it with a new subscriber. Each emitted list is mapped back with
 * downloadModelMapper and passed to the view. An optional callback receives this presenter once
 * the interactor completes or fails. detachView clears the view and disposes the interactor.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.download

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.download.QueueDocumentsDownload
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentDownloadModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.DocumentModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import javax.inject.Inject
import timber.log.Timber
import java.util.Objects

class QueueDownloadsPresenter @Inject constructor(
    private val downloadModelMapper: DocumentDownloadModelMapper,
    private val queueDocumentsDownload: QueueDocumentsDownload,
    private val documentModelMapper: DocumentModelMapper
) {

    private var queueDownloadsView: QueueDownloadsView? = null
    /**
     * Set by the two-argument addDownloads and cleared by the one-argument overload, so a callback
     * from an earlier call does not fire for batches queued later without one.
     */
    private var complete: ((QueueDownloadsPresenter) -> Unit)? = null

    fun attachView(view: QueueDownloadsView) {
        queueDownloadsView = view
    }

    fun detachView(view: QueueDownloadsView) {
        queueDownloadsView = null
        queueDocumentsDownload.dispose()
    }

    fun addDownloads(documentViewModels: List<DocumentModel>, complete: (QueueDownloadsPresenter) -> Unit) {
        // Stored before the view check, so the callback stays set even when requireNonNull throws.
        this.complete = complete
        // Throws NullPointerException with this message when no view is attached.
        Objects.requireNonNull(queueDownloadsView, "View interface cannot be null!")
        // Must precede execute, since execute runs on the data last set.
        queueDocumentsDownload.setData(documentModelMapper.transform(documentViewModels))
        queueDocumentsDownload.execute(DownloadDocumentSubscriber())
    }

    fun addDownloads(documentViewModels: List<DocumentModel>) {
        this.complete = null
        Objects.requireNonNull(queueDownloadsView, "View interface cannot be null!")
        queueDocumentsDownload.setData(documentModelMapper.transform(documentViewModels))
        queueDocumentsDownload.execute(DownloadDocumentSubscriber())
    }

    inner class DownloadDocumentSubscriber : DefaultObserver<Any?>() {
        override fun onError(exception: Throwable) {
            Timber.e(exception)
            // Errors also invoke the callback, so it cannot tell success from failure. It reads
            // the shared field at event time, so a later addDownloads call changes which callback
            // an earlier running subscription invokes.
            complete?.invoke(this@QueueDownloadsPresenter)
        }

        override fun onNext(o: Any?) {
            val domainResults: List<DocumentDownloadDomain> =
                o as List<DocumentDownloadDomain>
            onNext(domainResults)
        }

        fun onNext(domainResults: List<DocumentDownloadDomain>) {
            // Dropped if the view was detached before the result arrived.
            queueDownloadsView?.onDocumentsAddedToDownload(downloadModelMapper.transformList(domainResults))
        }

        override fun onComplete() {
            // DefaultObserver's own completion handling runs before the callback.
            super.onComplete()
            complete?.invoke(this@QueueDownloadsPresenter)
        }
    }
}
