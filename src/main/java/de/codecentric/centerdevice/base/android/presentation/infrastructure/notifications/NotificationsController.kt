/*
 * Posts Android notifications for document upload and download progress, and for push events such
 * as sharings, comments, new versions, workflow requests and reminders. Progress notifications are
 * kept as builders in a map keyed by document id. They are posted with the document id as tag and
 * its hash as id, so later updates replace the same notification. An add call must come first:
 * updateNotification changes only documents still in the map, and finishing removes the entry and
 * reposts the group summary. Event notifications emit their model on the shared subject, get a
 * fresh time-derived id on the normal channel, and then refresh the summary.
 */
package de.codecentric.centerdevice.base.android.presentation.infrastructure.notifications

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRequestType
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import de.codecentric.centerdevice.base.android.presentation.intent.IntentController
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.model.NotificationModel
import de.codecentric.centerdevice.base.android.presentation.model.toSharedDocuments
import de.codecentric.centerdevice.base.android.presentation.util.getBigNotificationIcon
import de.codecentric.centerdevice.base.android.presentation.util.StringUtils
import de.codecentric.centerdevice.base.android.presentation.view.details.DocumentDetailsBaseActivity
import de.codecentric.centerdevice.base.android.presentation.view.home.HomeActivity

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Marked as a singleton, so all injection points share one map of in-progress builders and one set
 * of channels.
 */
@Singleton
class NotificationsController
@Inject constructor(
    private val context: Context,
    private val intentController: IntentController,
    private val notificationManager: NotificationManager
) {

    // Builders of upload and download notifications that are still running, keyed by document id.
    // A key's presence blocks a second add for that document and is required before any update
    // takes effect.
    private val notifications = HashMap<String, NotificationCompat.Builder>()
    // Used only by event notifications built in createNotification; progress notifications set no
    // sound.
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // These ids are read once from resources and must equal the ids given to the channels in
    // createChannels, or builders would name a channel that does not exist.
    private val channelUploadDownload: String = context.getString(R.string.notification_channel_id)
    private val channelNormal: String = context.getString(R.string.notification_channel_normal_id)
    // Every notification here, and the summary, carries this group key, so the system can bundle
    // them under one summary on Android N and later.
    private val groupId = context.getString(R.string.notification_group_id)
    private val appName = context.getString(R.string.app_name)

    companion object {
        // Each event method pushes its model here before anything is posted, even when no
        // notification follows. As a PublishSubject it delivers only to observers subscribed at
        // that moment and replays nothing.
        val notificationSubject: PublishSubject<NotificationModel> = PublishSubject.create<NotificationModel>()

        // A fixed id means each addSummary call replaces the one summary instead of adding
        // another.
        private const val SUMMARY_ID = 2404
        // Positions among the details tabs when the requests tab shows (Preview, Info, Requests,
        // Locations, Sharings, Link, Comments, ...).
        private const val DETAILS_TAB_COMMENTS = 6
        private const val DETAILS_TAB_WORKFLOW = 2
    }

    init {
        // Runs during construction, so the channels exist before any notify call; on Android O and
        // later a notification needs an existing channel.
        createChannels()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannels() {
        // The channel API exists only from Android O; on older versions NotificationCompat ignores
        // the channel id given to each builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val summaryDescription = "$appName notifications summary!"
        // Low importance keeps frequent progress reposts silent and without heads-up display.
        val uploadDownloadChannel =
            NotificationChannel(channelUploadDownload, appName, NotificationManager.IMPORTANCE_LOW)
        uploadDownloadChannel.description = summaryDescription
        uploadDownloadChannel.enableLights(true)
        uploadDownloadChannel.lightColor = ContextCompat.getColor(context, R.color.color_accent)
        uploadDownloadChannel.enableVibration(true)

        // High importance lets event notifications make a sound and pop up.
        val normalChannel = NotificationChannel(
            channelNormal,
            appName,
            NotificationManager.IMPORTANCE_HIGH
        )
        normalChannel.description = summaryDescription
        normalChannel.enableLights(true)
        normalChannel.lightColor = ContextCompat.getColor(context, R.color.color_accent)
        normalChannel.enableVibration(true)

        // Creating a channel whose id already exists does not change its importance, so importance
        // set here holds only for a fresh install or a new id.
        notificationManager.createNotificationChannels(listOf(normalChannel, uploadDownloadChannel))
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun buildSummary(groupId: String, channelId: String): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentTitle(appName)
        builder.setContentText(appName)
        builder.color = ContextCompat.getColor(context, R.color.color_accent)
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setLargeIcon(getBigNotificationIcon(context))
        builder.setAutoCancel(true)
        builder.setShowWhen(true)
        // The summary is reposted after every finished transfer and every event; this keeps those
        // reposts from alerting again.
        builder.setOnlyAlertOnce(true)
        builder.setGroup(groupId)
        // Being the group summary with the shared group key lets it stand for all child
        // notifications on Android N and later.
        builder.setGroupSummary(true)
        val summaryIntent = intentController.getFcmIntentWithDefaultExtras(
            context,
            HomeActivity::class.java, "summary_no_tenant", "summary_no_tenant"
        ).also {
            it.putExtra("notification_open_documents", true)
            // Together these flags bring an existing HomeActivity to the top and hand it the
            // intent, instead of stacking a new instance.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // A fresh time-derived number goes with each pending intent, the same way the event
        // notifications pair one with their own.
        builder.setContentIntent(
            intentController.getFcmPendingIntent(
                context,
                HomeActivity::class.java, summaryIntent, createNotificationId()
            )
        )
        return builder
    }

    // Makes tapping a download notification open HomeActivity with the extra that asks for the
    // downloads view.
    private fun attachDownloadIntent(builder: NotificationCompat.Builder) {
        val downloadsIntent = intentController.getFcmIntentWithDefaultExtras(
            context,
            HomeActivity::class.java, "summary_no_tenant", "summary_no_tenant"
        )
        downloadsIntent.putExtra("notification_open_downloads", true)
        downloadsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        builder.setContentIntent(
            intentController.getFcmPendingIntent(
                context,
                HomeActivity::class.java, downloadsIntent, createNotificationId()
            )
        )
    }

    // Posts a download notification only the first time for a document id. Repeated calls while
    // the entry exists do nothing, so progress is not reset.
    fun addDownloadNotificationFor(downloadModel: DocumentDownloadModel) {
        val documentId = downloadModel.documentId
        val added = isNotificationIdAdded(documentId)
        if (!added) {
            // The entry is stored first, so the notification is built from the tracked builder.
            notifications[documentId] = createDownloadNotification(downloadModel)
            val notification = notifications[documentId]?.build()
            val notificationId = getNotificationId(documentId)
            // The tag and id posted here are the same pair that updateOnProgress, onProgressDone
            // and cancelNotificationFor use later, so they replace or cancel this notification.
            notificationManager.notify(documentId, notificationId, notification!!)
        }
    }

    // Does nothing for a document without a tracked builder, for example before the add call or
    // after clearAll or cancelNotificationFor. A done flag ends the entry; otherwise the bar
    // advances.
    fun updateNotification(statProgress: StatProgressDomain, isDownload: Boolean) {
        val documentId = statProgress.documentId
        val added = isNotificationIdAdded(documentId)
        if (added) {
            val notificationId = getNotificationId(documentId)
            if (statProgress.done) {
                onProgressDone(documentId, isDownload, notificationId)
            } else {
                updateOnProgress(statProgress, documentId, notificationId)
            }
        }
    }

    private fun updateOnProgress(
        statProgress: StatProgressDomain, documentId: String, notificationId: Int
    ) {
        // A percentage is computed only once bytes were read. getPercentage divides by size, so
        // size must be non-zero whenever bytesRead is positive.
        val progress: Int = when (statProgress.bytesRead > 0) {
            true -> getPercentage(statProgress.bytesRead, statProgress.size)
            false -> 0
        }
        val builder = notifications[documentId]
        // With a maximum of 100 the bar reads as a percentage, and reposting under the same tag
        // and id replaces the previous state.
        builder?.setProgress(100, progress, false)
        val notification = builder?.build()
        notificationManager.notify(documentId, notificationId, notification!!)
    }

    // The multiplication comes first, in Long, so integer division does not drop to zero. For
    // example, 1500 of 3000 bytes gives 150000 / 3000 = 50. A bytesRead above size gives more than
    // 100.
    private fun getPercentage(bytesRead: Long, size: Long): Int {
        return ((100 * bytesRead) / size).toInt()
    }

    // Ends a transfer by swapping the bar for a completion title, posting that final state,
    // dropping the entry, and refreshing the summary on the upload and download channel.
    private fun onProgressDone(documentId: String, isDownload: Boolean, notificationId: Int) {
        val builder: NotificationCompat.Builder? = notifications[documentId]
        if (builder != null) {
            // A maximum and progress of zero remove the progress bar from the notification.
            builder.setProgress(0, 0, false)
            builder.setContentTitle(
                if (isDownload) context.getString(R.string.download_complete)
                else context.getString(R.string.upload_complete)
            )
        }
        val notification = builder?.build()
        // The final state is posted with the same tag and id before the entry is removed.
        notificationManager.notify(documentId, notificationId, notification!!)
        notifications.remove(documentId)
        // Once the entry is removed, any further update for this document is ignored until it is
        // added again.
        addSummary(channels = channelUploadDownload)
    }

    // Cancels every notification this app posted, including event notifications and the summary.
    // Clearing the map makes later progress updates for those documents no-ops.
    fun clearAll() {
        notificationManager.cancelAll()
        notifications.clear()
    }

    private fun isNotificationIdAdded(documentId: String): Boolean {
        return notifications.containsKey(documentId)
    }

    // Does nothing when no transfer is tracked or the id is null. If any entry exists, the tag and
    // id derived from documentId are cancelled, even when that document itself is not tracked.
    fun cancelNotificationFor(documentId: String?) {
        if (notifications.isNotEmpty() && documentId != null) {
            notificationManager.cancel(documentId, getNotificationId(documentId))
            notifications.remove(documentId)
        }
    }

    // Mirrors addDownloadNotificationFor for uploads: it posts only the first time for a document
    // id and keeps the builder for later updates.
    fun addUploadNotification(uploadsModel: DocumentUploadsModel) {
        val documentId = uploadsModel.documentId
        val added = isNotificationIdAdded(documentId)
        if (!added) {
            notifications[documentId] = createUploadNotification(uploadsModel)
            val notificationId = getNotificationId(documentId)
            val notification = notifications[documentId]?.build()
            notificationManager.notify(documentId, notificationId, notification!!)
        }
    }

    // Builds the initial download notification on the low-importance channel, grouped with the
    // rest, with a tap target on the downloads view.
    private fun createDownloadNotification(model: DocumentDownloadModel): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelUploadDownload)
        builder.color = ContextCompat.getColor(context, R.color.color_accent)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(appName)
        builder.setAutoCancel(true)
        builder.setContentText(model.fileName)
        builder.setLargeIcon(getBigNotificationIcon(context))
        builder.setGroup(groupId)
        // This replaces the app-name title set above: when isOriginal is true the notification
        // starts as complete, otherwise as downloading.
        builder.setContentTitle(
            when (model.isOriginal) {
                true -> context.getString(R.string.download_complete)
                else -> context.getString(R.string.downloading)
            }
        )
        attachDownloadIntent(builder)
        return builder
    }

    // The notification id is derived from the document id, so it stays stable for the document
    private fun getNotificationId(documentId: String): Int {
        // Posts and cancels pair this id with the document id as tag, so both derive it from the
        // document id alone.
        return documentId.hashCode()
    }

    // Builds the initial upload notification the same way as downloads, except for the title and
    // the tap target.
    private fun createUploadNotification(model: DocumentUploadsModel): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelUploadDownload)
        builder.color = ContextCompat.getColor(context, R.color.color_accent)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(appName)
        builder.setAutoCancel(true)
        builder.setContentText(model.fileName)
        builder.setLargeIcon(getBigNotificationIcon(context))
        builder.setGroup(groupId)
        // The title comes from the model and replaces the app-name title set above.
        builder.setContentTitle(model.notificationTitle(context))
        attachUploadIntent(builder)
        return builder
    }

    // Makes tapping an upload notification open HomeActivity with the extra that asks for the
    // uploads view.
    private fun attachUploadIntent(builder: NotificationCompat.Builder) {
        val uploadsIntent = intentController.getFcmIntentWithDefaultExtras(
            context,
            HomeActivity::class.java, "summary_no_tenant", "summary_no_tenant"
        )
        uploadsIntent.putExtra("notification_open_uploads", true)
        uploadsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        builder.setContentIntent(
            intentController.getFcmPendingIntent(
                context,
                HomeActivity::class.java, uploadsIntent, createNotificationId()
            )
        )
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun createSharedNotification(notificationModel: NotificationModel) {
        notificationSubject.onNext(notificationModel)
        val tenant = notificationModel.tenant
        if (notificationModel.isOneDocumentShared) {
            val intent =
                intentController.getFcmIntentWithDefaultExtras(
                    context,
                    DocumentDetailsBaseActivity::class.java, tenant?.tenantId,
                    tenant?.tenantName
                )
            // The single shared document's id tells the details screen which document to load.
            intent.putExtra("doc_id", notificationModel.notificationModelData?.sharedDocumentId)
            if (notificationModel.isUserVisible) {
                notificationModel.notificationModelData?.let {
                    createNotification(
                        String.format(
                            context.getString(R.string.fcm_sharing_message_one_document),
                            it.creatorName, notificationModel.toSharedDocuments()
                        ),
                        intent, HomeActivity::class.java, notificationModel.timeStamp
                    )
                }
            } else {
                notificationModel.notificationModelData?.let {
                    createNotification(
                        String.format(
                            context.getString(R.string.fcm_sharing_message_one_document_not_visible_user),
                            notificationModel.toSharedDocuments()
                        ),
                        intent, HomeActivity::class.java, notificationModel.timeStamp
                    )
                }
            }
        } else {
            // With several documents there is no single document id, so the intent targets
            // HomeActivity and only the count is shown.
            val intent =
                intentController.getFcmIntentWithDefaultExtras(
                    context,
                    HomeActivity::class.java, tenant?.tenantId,
                    tenant?.tenantName
                )
            if (notificationModel.isUserVisible) {
                notificationModel.notificationModelData?.let {
                    createNotification(
                        String.format(
                            context.getString(R.string.fcm_sharing_message_more_documents),
                            it.creatorName, it.count
                        ),
                        intent, HomeActivity::class.java, notificationModel.timeStamp
                    )
                }
            } else {
                notificationModel.notificationModelData?.let {
                    createNotification(
                        String.format(
                            context.getString(R.string.fcm_sharing_message_more_documents_not_visible_user),
                            it.count
                        ),
                        intent, HomeActivity::class.java, notificationModel.timeStamp
                    )
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun createCommentAddedNotification(notificationModel: NotificationModel) {
        notificationSubject.onNext(notificationModel)
        val tenant = notificationModel.tenant
        val intent =
            intentController.getFcmIntentWithDefaultExtras(
                context,
                DocumentDetailsBaseActivity::class.java, tenant?.tenantId,
                tenant?.tenantName
            )
        intent.putExtra("doc_id", notificationModel.notificationModelData?.documentId)
        // The tab index is the comments position from the tab order listed with the constants
        // above.
        intent.putExtra("details_tab_number", DETAILS_TAB_COMMENTS)
        if (notificationModel.isUserVisible) {
            createNotification(
                String.format(
                    context.getString(R.string.fcm_comment_added_message),
                    notificationModel.notificationModelData?.creatorName,
                    notificationModel.notificationModelData?.filename,
                    notificationModel.notificationModelData?.comment?.let { StringUtils.abbreviate(it, 100) }
                ),
                intent, HomeActivity::class.java, notificationModel.timeStamp
            )
        } else {
            createNotification(
                String.format(
                    context.getString(R.string.fcm_comment_added_message_not_visible_user),
                    notificationModel.notificationModelData?.filename
                ),
                intent, DocumentDetailsBaseActivity::class.java, notificationModel.timeStamp
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun createNewDocumentVersionNotification(notificationModel: NotificationModel) {
        notificationSubject.onNext(notificationModel)
        val tenant = notificationModel.tenant
        val intent =
            intentController.getFcmIntentWithDefaultExtras(
                context,
                DocumentDetailsBaseActivity::class.java, tenant?.tenantId,
                tenant?.tenantName
            )
        intent.putExtra("doc_id", notificationModel.notificationModelData?.documentId)
        if (notificationModel.isUserVisible) {
            createNotification(
                String.format(
                    context.getString(R.string.fcm_new_document_version_message),
                    notificationModel.notificationModelData?.creatorName,
                    notificationModel.notificationModelData?.filename
                ),
                intent, HomeActivity::class.java, notificationModel.timeStamp
            )
        } else {
            createNotification(
                String.format(
                    context.getString(R.string.fcm_new_document_version_message_not_visible_user),
                    notificationModel.notificationModelData?.filename
                ),
                intent, DocumentDetailsBaseActivity::class.java, notificationModel.timeStamp
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun createWorkflowNotification(notificationModel: NotificationModel) {
        notificationSubject.onNext(notificationModel)
        val tenant = notificationModel.tenant
        val intent =
            intentController.getFcmIntentWithDefaultExtras(
                context,
                DocumentDetailsBaseActivity::class.java, tenant?.tenantId,
                tenant?.tenantName
            )
        intent.putExtra("doc_id", notificationModel.notificationModelData?.documentId)
        intent.putExtra("details_tab_number", DETAILS_TAB_WORKFLOW)
        val workflowType = notificationModel.notificationModelData?.workflowType
        // The workflow type is compared by its string, so a null type matches neither branch.
        if (workflowType == WorkflowRequestType.APPROVAL.type) {
            createApprovalNotification(intent, notificationModel)
        } else if (workflowType == WorkflowRequestType.READ.type) {
            createReadNotification(intent, notificationModel)
        }
    }

    // Opens the document's details. The text comes from getReminderText, so an attached note is
    // included only when it is not blank.
    fun createReminderNotification(notificationModel: NotificationModel) {
        notificationSubject.onNext(notificationModel)
        val tenant = notificationModel.tenant
        val intent = intentController.getFcmIntentWithDefaultExtras(
            context,
            DocumentDetailsBaseActivity::class.java, tenant?.tenantId, tenant?.tenantName
        )
        intent.putExtra("doc_id", notificationModel.notificationModelData?.documentId)
        createNotification(
            getReminderText(notificationModel),
            intent, DocumentDetailsBaseActivity::class.java, notificationModel.timeStamp
        )
    }

    // A null, empty or whitespace-only note selects the plain template. Otherwise the note, cut to
    // 100 characters, is added after the file name.
    private fun getReminderText(model: NotificationModel): String {
        return if (model.notificationModelData?.reminderNote.isNullOrBlank()) {
            String.format(
                context.getString(R.string.notification_reminder),
                model.notificationModelData?.filename
            )
        } else {
            String.format(
                context.getString(R.string.notification_reminder_with_note),
                model.notificationModelData?.filename,
                model.notificationModelData?.reminderNote?.let { StringUtils.abbreviate(it, 100) }
            )
        }
    }

    // Chooses the text by workflow action: the created status value gives the created text, the
    // confirmed result gives the confirmed text, and any other action, null included, gives the
    // rejected text. isUserVisible adds the creator name.
    private fun createApprovalNotification(
        intent: Intent?, model: NotificationModel
    ) {
        val text: String
        if (model.isUserVisible) {
            text = when (model.notificationModelData?.workflowAction) {
                WorkflowStatus.CREATED.value() -> String.format(
                    context.getString(R.string.notification_workflow_approval_created),
                    model.notificationModelData?.creatorName,
                    model.notificationModelData?.filename
                )
                WorkflowResult.CONFIRMED.result() -> String.format(
                    context.getString(R.string.notification_workflow_approval_confirmed),
                    model.notificationModelData?.creatorName,
                    model.notificationModelData?.filename
                )
                else -> String.format(
                    context.getString(R.string.notification_workflow_approval_rejected),
                    model.notificationModelData?.creatorName,
                    model.notificationModelData?.filename
                )
            }
        } else {
            text = when (model.notificationModelData?.workflowAction) {
                WorkflowStatus.CREATED.value() -> String.format(
                    context.getString(R.string.notification_workflow_approval_created_unknown_user),
                    model.notificationModelData?.filename
                )
                WorkflowResult.CONFIRMED.result() -> String.format(
                    context.getString(R.string.notification_workflow_approval_confirmed_unknown_user),
                    model.notificationModelData?.filename
                )
                else -> String.format(
                    context.getString(R.string.notification_workflow_approval_rejected_unknown_user),
                    model.notificationModelData?.filename
                )
            }
        }
        createNotification(text, intent, HomeActivity::class.java, model.timeStamp)
    }

    // Only the created status value gives the created text; every other action, null included,
    // falls to the confirmed text.
    private fun createReadNotification(
        intent: Intent?, model: NotificationModel
    ) {
        val text: String
        if (model.isUserVisible) {
            text = when (model.notificationModelData?.workflowAction) {
                WorkflowStatus.CREATED.value() -> String.format(
                    context.getString(R.string.notification_workflow_read_created),
                    model.notificationModelData?.creatorName,
                    model.notificationModelData?.filename
                )
                else -> String.format(
                    context.getString(R.string.notification_workflow_read_confirmed),
                    model.notificationModelData?.creatorName,
                    model.notificationModelData?.filename
                )
            }
        } else {
            text = when (model.notificationModelData?.workflowAction) {
                WorkflowStatus.CREATED.value() -> String.format(
                    context.getString(R.string.notification_workflow_read_created_unknown_user),
                    model.notificationModelData?.filename
                )
                else -> String.format(
                    context.getString(R.string.notification_workflow_read_confirmed_unknown_user),
                    model.notificationModelData?.filename
                )
            }
        }
        createNotification(text, intent, HomeActivity::class.java, model.timeStamp)
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun createNotification(
        text: String,
        intent: Intent?,
        activityClass: Class<*>,
        timeStamp: Long
    ) {
        // The same number serves as the notification id and goes with the pending intent.
        val notificationId = createNotificationId()
        val contentIntent = intentController.getFcmPendingIntent(context, activityClass, intent, notificationId)
        val builder = NotificationCompat.Builder(context, channelNormal)
        builder.color = ContextCompat.getColor(context, R.color.color_accent)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(appName)
        builder.setContentText(text)
        // Big text style lets the expanded notification show the full message instead of one
        // clipped line.
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        builder.setLargeIcon(getBigNotificationIcon(context))
        builder.setAutoCancel(true)
        builder.setWhen(timeStamp)
        builder.setGroup(groupId)
        // Sound and vibration set on the builder apply before Android O; from O on, the normal
        // channel's settings govern.
        builder.setSound(defaultSoundUri)
        builder.setContentIntent(contentIntent)
        builder.setVibrate(longArrayOf(100))
        // No tag is given here, so these ids never clash with the tagged progress notifications.
        notificationManager.notify(notificationId, builder.build())
        addSummary(channelNormal)
    }

    // Posts the summary only on Android N and later, where the system bundles grouped
    // notifications under it. The channel argument sets which channel the summary uses.
    private fun addSummary(channels: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val build = buildSummary(groupId, channels).build()
            notificationManager.notify(SUMMARY_ID, build)
        }
    }

    // Uses the trailing digits of the current time so the id fits into an Int
    private fun createNotificationId(): Int {
        // While the millisecond count has 13 digits, dropping the first five keeps the last eight,
        // at most 99,999,999, which is below Int.MAX_VALUE. The ids repeat every 100,000,000 ms,
        // and two calls within the same millisecond return the same id.
        return System.currentTimeMillis().toString().substring(5).toInt()
    }
}
