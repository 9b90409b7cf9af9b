/*
 * Sends notification requests through NotificationApiService and hands each Retrofit response to
 * NotificationErrorManager, which turns it into a value, an error or an integer code. The FCM
 * token is shared through FCMTokenStorage: registering may update it, and unregistering reads it.
 */
package de.codecentric.centerdevice.base.android.data.repository.notificationsource

import de.codecentric.centerdevice.base.android.data.cache.prefCache.FCMTokenStorage
import de.codecentric.centerdevice.base.android.data.net.apiservices.NotificationApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.firebase.FirebaseTokenRegisterRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.firebase.FirebaseTokenUnregisterRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationResponse

import io.reactivex.Observable
import io.reactivex.Single

/**
 * RestDataStore provides all necessary requests to handle notifications.
 *
 * Loads notifications from the server and registers or unregisters the FCM token
 * stored in [FCMTokenStorage].
 */

class RestNotificationDataStore(
        private val service: NotificationApiService,
        private val errorManager: NotificationErrorManager)
    : NotificationDataStore {

    override fun getNotification(documentId: String): Single<NotificationResponse> {
        return service.getNotification(documentId)
                .flatMap { response -> errorManager.checkNotificationResponseForErrors(response) }
    }
    override fun registerTokenWithServer(token: Pair<String, String>?): Observable<Int> {
        // The passed token's second element wins; with a null pair the stored token is sent, and
        // an empty stored token leaves the request with an empty string.
        val t = token?.second ?: if (FCMTokenStorage.token.isNotEmpty()) FCMTokenStorage.token else ""
        // Only a given pair replaces the stored token, after the request value is fixed; the first
        // element is not kept.
        token?.let { FCMTokenStorage.token = it.second }
        return service.registerToken(FirebaseTokenRegisterRequest(t))
                .flatMap { response -> errorManager.checkResponseForErrors(response) }
    }

    override fun unRegisterTokenWithServer(): Observable<Int> {
        // With no stored token no request is made and -1 is emitted.
        if (FCMTokenStorage.token.isNotEmpty()) {
            return service.unregisterToken(FirebaseTokenUnregisterRequest(FCMTokenStorage.token))
                    .flatMap { response -> errorManager.checkUnregisterTokenResponseForErrors(response) }
        } else {
            return Observable.just(-1)
        }
    }
}
