package de.codecentric.centerdevice.base.android.data.repository.notificationsource

import de.codecentric.centerdevice.base.android.data.cache.notificationcache.NotificationCache
import de.codecentric.centerdevice.base.android.data.cache.prefCache.FCMTokenStorage
import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationResponse

import io.reactivex.Observable
import io.reactivex.Single

/**
 * DBDataStore for requests that don't require any network.
 * This layer delivers the result to upper layer and neither checks nor configures the result in
 * any way.
 */
class DbNotificationDataStore(private val notificationCache: NotificationCache) : NotificationDataStore {
    override fun getNotification(documentId: String): Single<NotificationResponse> {
        return Single.error(NotImplementedError())
    }

    /**
     * Only stores the pair locally, first as instance id and second as token. Nothing is sent to
     * the server, and -1 is always emitted.
     */
    override fun registerTokenWithServer(token: Pair<String, String>?): Observable<Int> {
        FCMTokenStorage.instanceId = token?.first!!
        FCMTokenStorage.token = token.second
        return Observable.just(-1)
    }

    override fun unRegisterTokenWithServer(): Observable<Int> {
        return Observable.error(NotImplementedError())
    }
}
