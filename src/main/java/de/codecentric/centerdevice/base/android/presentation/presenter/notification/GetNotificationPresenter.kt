/*
 * Fetches the full content of a pushed notification in the background and hands it to an attached
 * view as a NotificationModel. handleRemoteMesage stores the message and resets the retry count.
 * loadNotifications then enqueues a GetNotificationWorker that runs only on a connected network,
 * passing the message's notificationId as input, and subscribes to that request's output Data. On
 * an error, tryAgain re-runs loadNotifications after three seconds using lastRemoteMessage, so
 * handleRemoteMesage must run first. The view is held only between attachView and detachView, and
 * results that arrive while no view is attached are dropped.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import android.os.Handler
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.paulinasadowska.rxworkmanagerobservers.extensions.getWorkDataByIdSingle
import de.codecentric.centerdevice.base.android.presentation.model.NotificationModel
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

class GetNotificationPresenter @Inject constructor(
    private val workManager: WorkManager
) {

    private var getNotificationsView: GetNotificationView? = null
    /**
     * The delayed retry reads this field when it fires, so a message that arrives in the meantime
     * is the one that gets reloaded.
     */
    private lateinit var lastRemoteMessage: RemoteMessage

    /**
     * Every request uses these constraints, so WorkManager holds the worker back until a network
     * connection exists.
     */
    private val constraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Reset for each new message this presenter handles. Values 1 to 3 allow a retry, so there are at
     * most three delayed retries before the view receives null.
     */
    private var retryCounter = 1

    fun attachView(view: GetNotificationView) {
        this.getNotificationsView = view
    }

    fun detachView(view: GetNotificationView) {
        this.getNotificationsView = null
    }

    fun handleRemoteMesage(remoteMessage: RemoteMessage) {
        this.lastRemoteMessage = remoteMessage
        this.retryCounter = 1
        this.loadNotifications(remoteMessage)
    }

    private fun loadNotifications(lastRemoteMessage: RemoteMessage) {
        this.lastRemoteMessage = lastRemoteMessage
        // If the message has no data map, nothing is enqueued and the view never gets a callback.
        lastRemoteMessage.data?.let { extraData ->
            val notificationId: String? = extraData["notificationId"]
            // A missing notificationId is passed on as null to createInputDataForDocumentId.
            val modelRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(GetNotificationWorker::class.java)
                .setConstraints(constraints)
                .setInputData(createInputDataForDocumentId(notificationId))
                .build()

            workManager.enqueue(modelRequest)

            // The subscription starts after enqueue. Success delivers the work's output Data to
            // doOnFinished, and any error goes to tryAgain.
            workManager.getWorkDataByIdSingle(modelRequest.id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ data, error ->
                    if (error != null) {
                        tryAgain()
                    } else
                        doOnFinished(data)
                })
        }
    }

    private fun doOnFinished(data: Data?) {
        // Null data reaches the view as a null model, the same signal it gets when retries run
        // out.
        getNotificationsView?.onNotificationReceived(
            data?.let { NotificationModel.fromWorkerData(it) }
        )
    }

    private fun tryAgain() {
        if (retryCounter < 4) {
            Handler().postDelayed({
                loadNotifications(lastRemoteMessage)
            }, 3000)

            Timber.d("ErrorHappened: Retry number $retryCounter in 3 second")
            // The counter is raised after posting, so the log shows retries 1, 2 and 3, and the
            // next error hands null to the view.
            retryCounter++
        } else {
            getNotificationsView?.onNotificationReceived(null)
        }
    }
}
