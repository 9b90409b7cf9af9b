/*
 * Runs document uploads one at a time and reports their progress. start() must come first, because
 * it attaches this object as the view of the three presenters that call back into it. Queued
 * entries reach onFilesAddedToUpload, which starts the first pending one only while
 * currentUploadId is null. Progress then arrives at onFileUploading, which publishes it on the
 * shared uploadSubject and updates the notification. A finished, paused or failed upload clears
 * currentUploadId, and the queue is asked again through addUploads with an empty list so the next
 * pending entry can run.
 */
package de.codecentric.centerdevice.base.android.presentation.infrastructure

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomainPaused
import de.codecentric.centerdevice.base.android.presentation.infrastructure.notifications.NotificationsController
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import de.codecentric.centerdevice.base.android.presentation.model.createNewVersionUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.createUploadsModel
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.CancelAllUploadsCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.CancelUploadCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.CancelUploadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.QueueUploadsCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.QueueUploadsPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.StartUploadCallback
import de.codecentric.centerdevice.base.android.presentation.presenter.upload.StartUploadPresenter
import de.codecentric.centerdevice.base.android.presentation.util.getUploadName
import de.codecentric.centerdevice.base.android.presentation.util.showMessage
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import java.io.IOException
import java.net.ConnectException
import java.util.UUID

@Singleton
class UploadController @Inject constructor(
        private val uploadPresenter: StartUploadPresenter,
        private val notificationsController: NotificationsController,
        private val uploadsPresenter: QueueUploadsPresenter,
        private val cancelUploads: CancelUploadsPresenter,
        private val context: Context
) : CancelAllUploadsCallback,
    CancelUploadCallback,
    QueueUploadsCallback,
    StartUploadCallback {

    companion object {
        /**
         * Lives in the companion, so every subscriber sees the progress of all uploads whatever
         * instance emits it; as a PublishSubject it delivers only events sent after subscribing,
         * with no replay of the last state.
         */
        val uploadSubject = PublishSubject.create<StatProgressDomain>()
    }

    /**
     * Document id of the upload now running; null means the single upload slot is free, and only
     * onFilesAddedToUpload sets it.
     */
    private var currentUploadId: String? = null
    private var disposable: Disposable = Disposables.empty()
    /**
     * New entries only join the queue here; whether one starts is decided later in
     * onFilesAddedToUpload.
     */
    fun addUploadsToQueue(viewModels: List<DocumentUploadsModel>) = uploadsPresenter.addUploads(viewModels)

    fun start() {
        uploadPresenter.attachView(this)
        uploadsPresenter.attachView(this)
        cancelUploads.attachView(this)

        // An empty list adds nothing but makes the queue report its contents, so entries still
        // pending from before get started.
        uploadsPresenter.addUploads(listOf())
    }

    override fun onFileUploading(progressDomain: StatProgressDomain) {

        uploadSubject.onNext(progressDomain)
        notificationsController.updateNotification(progressDomain, false)

        // A finished upload frees the slot, and so does one the server refused (paused, and gone
        // from the queue), whose notification goes. The empty-list call then lets the next
        // pending entry start.
        if (progressDomain.done || progressDomain.isPaused()) {
            if (!progressDomain.done) notificationsController.cancelNotificationFor(progressDomain.documentId)
            currentUploadId = null
            uploadsPresenter.addUploads(listOf())
        }
    }

    /**
     * The parameter shadows the field of the same name, which is why the field is cleared below
     * through this.
     */
    override fun onError(currentUploadId: String, throwable: Throwable) {
        when (throwable) {
            is IllegalArgumentException -> {
                context.showMessage(context.getString(R.string.upload_file_invalid_name))
            }
            is ConnectException -> {
                context.showMessage(context.getString(R.string.upload_scheduled_while_offline_message))
                // Subscribers get a paused state for the failed id, so the entry shows as paused
                // rather than stuck in progress.
                uploadSubject.onNext(StatProgressDomainPaused(currentUploadId, 0, 0, false))
            }
            is IOException -> {

                if (throwable.message ?: "" == "Canceled") {
                    context.showMessage(context.getString(R.string.upload_canceled))

                    // A user-cancelled upload publishes no paused state; it only asks the queue
                    // for the next pending entry.
                    uploadsPresenter.addUploads(listOf())
                } else {
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    context.showMessage(context.getString(R.string.upload_scheduled_while_offline_message))
                    uploadSubject.onNext(StatProgressDomainPaused(currentUploadId, 0, 0, false))
                }
            }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(throwable)

                context.showMessage(context.getString(R.string.upload_error_message))
                uploadSubject.onNext(StatProgressDomainPaused(currentUploadId, 0, 0, false))
            }
        }
        // Every error branch ends here, so the upload's notification is removed and the slot freed
        // whichever error occurred.
        notificationsController.cancelNotificationFor(currentUploadId)
        this.currentUploadId = null
    }

    override fun onFilesAddedToUpload(uploadsViewModels: List<DocumentUploadsModel>) {
        // Only the first pending entry is looked at; if none is pending, nothing happens.
        uploadsViewModels.firstOrNull { it.isPending() }?.let {
            Timber.d("Upload added ${uploadsViewModels.size}")
            // While another upload runs, the new entries wait in the queue until the slot is freed
            // by completion, pause or error.
            if (this.currentUploadId == null) {
                this.currentUploadId = it.documentId
                notificationsController.addUploadNotification(it)
                uploadPresenter.startUpload(it)
            }
        }
    }

    /**
     * Notifications are cleared only when every upload was cancelled; otherwise this does nothing.
     */
    override fun onUploadsCanceled(clearAll: Boolean) {
        if (clearAll) {
            notificationsController.clearAll()
        }
    }

    override fun onUploadCanceled(uploadId: String) {
        notificationsController.cancelNotificationFor(uploadId)
    }

    /**
     * A fresh random UUID serves as the id of the new document, so repeated requests for the same
     * path become separate entries.
     */
    fun addUploadRequest(path: String, tenant: TenantModel, pair: Pair<Int, String>?, tags: List<String> = emptyList()) {
        val id = UUID.randomUUID().toString()
        addUploadsToQueue(listOf(createUploadsModel(id, path.getUploadName(), path, pair, tags, tenant)))
    }

    /**
     * With a null model nothing is queued; otherwise the existing document's id is reused so the
     * file uploads as a new version of it.
     */
    fun addUploadNewDocumentVersionRequest(path: String, model: DocumentDetailsModel?, tenant: TenantModel) {
        model?.let {
            addUploadsToQueue(listOf(createNewVersionUploadsModel(it.documentId, path.getUploadName(), path, tenant)))
        }
    }

    /**
     * Hands the injected context to the presenters that call back through these interfaces.
     */
    override val appContext: Context
        get() = context
}
