package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import de.codecentric.centerdevice.base.android.domain.interactor.notifications.SaveNotification

/**
 * Holds the use case that saves a received notification.
 */
class SaveNotificationPresenter(private val saveNotification: SaveNotification)
