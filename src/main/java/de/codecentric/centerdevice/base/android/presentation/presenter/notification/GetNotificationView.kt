package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import de.codecentric.centerdevice.base.android.presentation.model.NotificationModel

/**
 * Receives a notification loaded from the server.
 */
interface GetNotificationView {

    fun onNotificationReceived(model: NotificationModel?)
}
