/*
 * Background job that loads one notification from NotificationDataRepository by the id in its
 * input Data and flattens it into output Data for GetNotificationPresenter. createWork first
 * injects the repository through the application's component, which requires the application
 * context to be a CDApplication. The returned Single emits a Result in both cases: success carries
 * the flattened fields, and failure carries the error message, because repository errors are
 * turned into values.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import de.codecentric.centerdevice.base.android.data.repository.NotificationDataRepository
import de.codecentric.centerdevice.base.android.domain.model.getSharedDocumentId
import de.codecentric.centerdevice.base.android.domain.model.getTimeInMilliseconds
import de.codecentric.centerdevice.base.android.presentation.CDApplication
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class GetNotificationWorker(context: Context, parameters: WorkerParameters) : RxWorker(context, parameters) {

    /**
     * Filled by the inject call at the start of createWork, not by the constructor, so reading it
     * before then throws.
     */
    @Inject lateinit var notificationRepository: NotificationDataRepository

    override fun createWork(): Single<ListenableWorker.Result> {
        (applicationContext as CDApplication).appComponent.inject(this)
        // A missing id becomes an empty string, which is still sent to the repository.
        val id = inputData.getString(KEY_NOTIFICATION_ID).orEmpty()

        return notificationRepository.getNotification(id)
            .doOnSuccess {}
            .map {
                // Nullable nested fields are stored as null strings. Counts and version default to
                // 0 and the document list to an empty array, so those keys always carry a value.
                val data = Data.Builder()
                    .putString(KEY_NOTIFICATION_TYPE, it.type)
                    .putString(KEY_NOTIFICATION_ID, it.notificationId)
                    .putString("tenant-id", it.tenant?.tenantId)
                    .putString("tenant-name", it.tenant?.tenantName)
                    .putString("key_creator_name", it.data?.creatorName)
                    .putLong("key_timestamp", it.getTimeInMilliseconds())
                    .putInt("documents-count", it.data?.count ?: 0)
                    .putInt("version", it.data?.version ?: 0)
                    .putString("filename", it.data?.filename)
                    .putString("key_comment", it.data?.comment)
                    .putString("shared-document-id", it.data?.getSharedDocumentId())
                    .putString("document-id", it.data?.documentId)
                    .putStringArray("key_list_of_documents", it.data?.documents?.values?.toTypedArray() ?: emptyArray())
                    .putString("key_creator_workflow_type", it.data?.workflowType)
                    .putString("key_creator_workflow_action", it.data?.workflowAction)
                    .putString("key_creator_workflow_status", it.data?.workflowStatus)
                    .putString("key_creator_workflow_result", it.data?.workflowResult)
                    .putString("key_creator_id", it.creatorId)
                    .putString("key_reminder_note", it.data?.reminderNote)
                    .build()
                Result.success(data)
            }
            .onErrorReturn {
                Timber.e(it.toString())
                // The throwable's message may be null, in which case this key holds null.
                val error = Data.Builder().putString("notification-error", it.message).build()
                Result.failure(error)
            }
    }
}
