/*
 * Serves notification data by choosing, on each call, between the cloud and database data stores
 * made by NotificationDataStoreFactory. Lookups map the cloud response into a domain model. Token
 * registration picks its store from whether an auth token is saved at that moment.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthPrefProvider
import de.codecentric.centerdevice.base.android.data.net.restresponses.notification.NotificationResponse
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.NotificationDomainMapper
import de.codecentric.centerdevice.base.android.data.repository.notificationsource.NotificationDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.NotificationDomain
import de.codecentric.centerdevice.base.android.domain.repository.NotificationRepository

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * A concrete implementation of the [NotificationRepository].
 * The class is able to get notification related data from
 * the cloud related information
 */
class NotificationDataRepository
@Inject constructor(private val factory: NotificationDataStoreFactory,
			private val mapper: NotificationDomainMapper) : NotificationRepository {

	// Always emits a RuntimeException with no message and never touches a data store.
	override fun saveNotification(notificationDomain: NotificationDomain): Observable<NotificationDomain> {
		return Observable.error(RuntimeException())
	}

	// Not an override, so callers need the concrete type. The id is passed to the mapper together
	// with the response.
	fun getNotification(notificationId: String): Single<NotificationDomain> {
		return factory.createCloudDataStore().getNotification(notificationId)
				.map { response: NotificationResponse -> mapper.transformNotificationResponse(notificationId, response) }
	}

	override fun registerNotificationTokenWithServer(notificationProviderInfo: Pair<String, String>?): Observable<Int> {

		// The saved-token check runs on every call. With a token the cloud store registers;
		// without one the database store does. A null provider info is passed along unchanged.
		return if (AuthPrefProvider.isAuthTokenSaved()) {
			factory.createCloudDataStore().registerTokenWithServer(notificationProviderInfo)
		} else factory.createDBDataStore().registerTokenWithServer(notificationProviderInfo)
	}

	// Always uses the cloud store, whatever the auth state.
	override fun unregisterNotificationTokenWithServer(): Observable<Int> {
		return factory.createCloudDataStore().unRegisterTokenWithServer()
	}
}
