package de.codecentric.centerdevice.base.android.data.repository.notificationsource

import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationResponse
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a data store from where data about notifications is retrieved.
 */
interface NotificationDataStore {

    fun getNotification(documentId: String): Single<NotificationResponse>

    fun registerTokenWithServer(token: Pair<String, String>?): Observable<Int>

    fun unRegisterTokenWithServer(): Observable<Int>
}
