/*
 * Receives Firebase push messages and turns them into system notifications, and registers
 * refreshed push tokens with the server. onCreate injects dependencies from the application
 * component and attaches the service as view to the notification and token presenters. onDestroy
 * detaches both and disposes the token subscription. Incoming messages go to
 * GetNotificationPresenter only when the user setting allows. The presenter answers through
 * onNotificationReceived, which picks a notification builder by type. onNewToken pairs the
 * instance id with the token for the registration presenter, whose result code comes back through
 * notificationTokenRegister.
 */
package de.codecentric.centerdevice.base.android.presentation.infrastructure

import android.content.Context

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.codecentric.centerdevice.base.android.presentation.CDApplication
import de.codecentric.centerdevice.base.android.presentation.infrastructure.notifications.NotificationsController
import de.codecentric.centerdevice.base.android.presentation.model.NotificationModel
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.GetNotificationPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.GetNotificationView
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.RegisterFCMTokenPresenter
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.RegisterFCMTokenView
import de.codecentric.centerdevice.base.android.presentation.presenter.notification.SaveNotificationPresenter
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import timber.log.Timber

class NotificationsService : FirebaseMessagingService(), GetNotificationView,
    RegisterFCMTokenView {

    /**
     * Holds the token-registration subscription. It starts as an empty Disposable, so onDestroy
     * can dispose it even if no token ever arrived.
     */
    private var disposable: Disposable = Disposables.empty()

    companion object

    @Inject
    lateinit var getNotificationPresenter: GetNotificationPresenter

    @Inject
    lateinit var saveNotification: SaveNotificationPresenter

    @Inject
    lateinit var notificationsController: NotificationsController

    @Inject
    lateinit var registerToken: RegisterFCMTokenPresenter

    override fun onCreate() {
        super.onCreate()
        (applicationContext as CDApplication).appComponent.inject(this)
        registerToken.attachView(this)
        getNotificationPresenter.attachView(this)
    }

    override fun onDestroy() {
        getNotificationPresenter.detachView(this)
        registerToken.detachView(this)
        disposable.dispose()
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage?) {

        // Messages are dropped silently when the setting is off or the message is null.
        if (PresentationSharedPreferences.showNotifications && message != null) {
            getNotificationPresenter.handleRemoteMesage(message)
        }
    }

    override fun onNotificationReceived(model: NotificationModel?) {
        model?.let { onNotificationSaved(it) }
    }






    private fun onNotificationSaved(model: NotificationModel) {
        // The when has no else branch, so a model with any other type produces no notification.
        when (model.type) {
            "document-version-added" -> notificationsController.createNewDocumentVersionNotification(model)
            "document-comment-added" -> notificationsController.createCommentAddedNotification(model)
            "workflow" -> notificationsController.createWorkflowNotification(model)
            "documents-shared" -> notificationsController.createSharedNotification(model)
            "reminder" -> notificationsController.createReminderNotification(model)
        }
    }


    override fun onNewToken(s: String?) {
        super.onNewToken(s)
        // Both sources are Single.just values, so the zip emits once on the calling thread. The
        // pair carries the instance id first and the token second. Errors are only printed.
        disposable = Single.zip<String, String, Pair<String, String>>(
            Single.just(FirebaseInstanceId.getInstance().id),
            Single.just(s),
            BiFunction { id, token ->
                return@BiFunction Pair(id, token!!)
            }
        ).subscribe(
            { pair ->
                pair?.apply {
                    Timber.d("Notification id: ${pair.first}")
                    Timber.d("Notification token: ${pair.second}")
                    registerToken.registerNotificationToken(pair)
                }
            },
            { it?.printStackTrace() }
        )
    }

    override fun notificationTokenRegister(code: Int) {
        // Every code only produces a log line. A 401 leaves the token unregistered, and nothing
        // here schedules a retry.
        when (code) {
            200 -> Timber.d("token is registered with server")
            401 -> Timber.d("unauthorized, register push token later")
            else -> Timber.d("failed to register token with server")
        }

    }

    /**
     * The service itself serves as the context handed to the presenters.
     */
    override fun getAppContext(): Context = this

}
