/*
 * Builds notification data stores on request; the caller picks the remote or local one, since no
 * network check is made here. The injected NotificationCache goes only to the local store.
 */
package de.codecentric.centerdevice.base.android.data.repository.notificationsource

import de.codecentric.centerdevice.base.android.data.cache.notificationcache.NotificationCache
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.apiservices.NotificationApiService
import javax.inject.Inject

class NotificationDataStoreFactory @Inject constructor(private val cache: NotificationCache,
                                        private val serviceManager: BaseServiceManager) {

    /** Create [RestNotificationDataStore] to get data from the server */
    fun createCloudDataStore(): NotificationDataStore {
        // A new API service and error manager are built on each call, and the REST store holds no
        // cache.
        val service = serviceManager.restClient.create(NotificationApiService::class.java)
        val errorManager = NotificationErrorManager()
        return RestNotificationDataStore(service, errorManager)
    }

    /** Create [DbNotificationDataStore] to store and retrieve data locally */
    fun createDBDataStore(): NotificationDataStore {
        return DbNotificationDataStore(cache)
    }
}
