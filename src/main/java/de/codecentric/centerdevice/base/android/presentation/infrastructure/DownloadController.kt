/*
 * Runs document downloads one at a time behind a singleton. Callers queue documents, and the queue
 * presenter reports the list back through onDocumentsAddedToDownload. That callback starts the
 * first pending document only when currentDownloadingId shows nothing running. Progress arrives in
 * onDocumentDownloading, is published on the shared downloadSubject and mirrored in a
 * notification. When a download finishes, the id is cleared and the queue is re-read, so the next
 * pending item starts. start() attaches the controller to the start and cancel presenters and
 * should run before downloads are expected. PDF downloads use a separate presenter and subject.
 */
package de.codecentric.centerdevice.base.android.presentation.infrastructure

import android.content.Context

import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.presentation.infrastructure.notifications.NotificationsController
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.presenter.download.CancelAllDownloadsCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.download.CancelAllDownloadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.CancelDownloadCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.download.CancelDownloadPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.QueueDownloadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.QueueDownloadsView
import de.codecentric.centerdevice.base.android.presentation.presenter.download.StartDownloadCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.download.StartDownloadPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.download.StartPdfDownloadCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.download.StartPdfDownloadPresenter

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DownloadController @Inject constructor(
    private val notificationsController: NotificationsController,
    private val queueDownloads: QueueDownloadsPresenter,
    private val startDownload: StartDownloadPresenter,
    private val startPdfDownload: StartPdfDownloadPresenter,
    private val cancelAllDownloads:CancelAllDownloadsPresenter,
    private val cancelDownload:CancelDownloadPresenter,
    private val context: Context
) : QueueDownloadsView, StartDownloadCallback, CancelAllDownloadsCallback, CancelDownloadCallback, StartPdfDownloadCallback
{
    // Non-null while a download runs. It is the guard that keeps a second startDownload from being
    // issued until this one finishes or fails.
    private var currentDownloadingId: String? = null

    companion object {
        /**
         * These subjects live in the companion, so every subscriber shares them. A PublishSubject
         * delivers only items emitted after subscribing, so a late subscriber misses earlier
         * progress.
         */
        val downloadSubject = PublishSubject.create<StatProgressDomain>()!!
        val pdfDownloadSubject = PublishSubject.create<StatProgressDomain>()!!
    }

    fun addDownloadToQueue(documentViewModels: List<DocumentModel>) {
        initAddToDownloads(documentViewModels)
    }

    // Attaches this controller as the queue view for the duration of addDownloads. detachView is
    // invoked from the callback handed to the presenter.
    private fun initAddToDownloads(list: List<DocumentModel>) {
        queueDownloads.let {
            it.attachView(this)
            it.addDownloads(list, { it.detachView(this@DownloadController) })
        }
    }

    fun downloadPdf(detailsViewModel: DocumentDetailsModel) {
        startPdfDownload.apply {
            attachView(this@DownloadController)
            // The completion callback detaches the controller from the PDF presenter again once
            // the presenter invokes it.
            startPdfDownload(detailsViewModel, { it.detachView(this@DownloadController) })
        }
    }

    fun start() {
        startDownload.attachView(this)
        cancelAllDownloads.attachView(this)
        cancelDownload.attachView(this)

        // An empty list adds nothing new. Whatever list the presenter reports back still reaches
        // onDocumentsAddedToDownload, which can start an already pending download.
        initAddToDownloads(emptyList())
    }


    /*DOWNLOAD CALLBACK*/
    override fun onDocumentDownloading(progressDomain: StatProgressDomain) {
        downloadSubject.onNext(progressDomain)
        notificationsController.updateNotification(progressDomain,true)
        // Clearing the id before re-reading the queue is what lets onDocumentsAddedToDownload pass
        // its null check and start the next pending document.
        if (progressDomain.done){
            currentDownloadingId = null
            initAddToDownloads(emptyList())
        }
    }

    override fun onError(throwable: Throwable) {
        // currentDownloadingId may already be null here. Nothing re-reads the queue after a
        // failure, so the next download starts only when something else triggers a queue report.
        notificationsController.cancelNotificationFor(currentDownloadingId)
        currentDownloadingId = null
    }


    // PDF progress only goes to pdfDownloadSubject and gets no notification.
    override fun onPdfDocumentDownloading(statProgressDomain: StatProgressDomain) {
        pdfDownloadSubject.onNext(statProgressDomain)
    }




    /*QUEUE DOWNLOAD VIEW*/
    override fun onDocumentsAddedToDownload(downloads: List<DocumentDownloadModel>) {
        Timber.e("added ${downloads.size}")
        try{
            // first throws NoSuchElementException when no item is pending, including for an empty
            // list, and the catch below handles it. Example: with the list [done, pending A,
            // pending B] and no current id, A starts. B waits until A's done progress triggers
            // another queue read.
            val queuedDownloadModel = downloads.first { it.isPending()}
            if (currentDownloadingId == null){
                currentDownloadingId = queuedDownloadModel.documentId
                notificationsController.addDownloadNotificationFor(queuedDownloadModel)
                startDownload.startDownload(queuedDownloadModel.documentId)
            }
        }   catch (e: NoSuchElementException){
            Timber.d("Download list is empty!")
        }
    }


    // Exposes the injected context to the presenters through the view interfaces.
    override val appContext: Context
        get() = context
}
