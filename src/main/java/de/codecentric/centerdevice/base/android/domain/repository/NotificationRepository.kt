/*
 * Declares notification storage and push-token registration. The provider info is a nullable Pair
 * of strings, so registration must cope with a call that has none. Both register and unregister
 * answer with an Int.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.NotificationDomain
import io.reactivex.Observable

/**
 * Interface that represents a Repository for Notification related data.
 */
interface NotificationRepository {

    fun saveNotification(notificationDomain: NotificationDomain): Observable<NotificationDomain>

    fun registerNotificationTokenWithServer(notificationProviderInfo: Pair<String, String>?): Observable<Int>

    fun unregisterNotificationTokenWithServer(): Observable<Int>
}
