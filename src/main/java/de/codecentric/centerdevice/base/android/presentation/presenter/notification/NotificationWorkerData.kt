package de.codecentric.centerdevice.base.android.presentation.presenter.notification

import androidx.work.Data

/** Keys of the notification id and type in the data of [GetNotificationWorker]. */
const val KEY_NOTIFICATION_ID = "notification_ID"
const val KEY_NOTIFICATION_TYPE = "notification_type"

/**
 * Input data for [GetNotificationWorker]: the id of the notification to load.
 */
fun createInputDataForDocumentId(notificationId: String?): Data =
    Data.Builder().putString(KEY_NOTIFICATION_ID, notificationId).build()
