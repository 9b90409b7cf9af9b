package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import de.codecentric.centerdevice.base.android.domain.interactor.notifications.SaveNotification
import javax.inject.Inject

/**
 * Holds the use case that saves a received notification.
 */
class SaveNotificationPresenter @Inject constructor(private val saveNotification: SaveNotification)
