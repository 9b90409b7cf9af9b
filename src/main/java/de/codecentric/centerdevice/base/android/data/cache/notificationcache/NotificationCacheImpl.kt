/*
 * Supplies an injectable NotificationCache that takes a GeneralStore in its constructor and adds
 * no members of its own.
 */
package de.codecentric.centerdevice.base.android.data.cache.notificationcache

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore
import javax.inject.Inject

class NotificationCacheImpl @Inject constructor(private val generalStore: GeneralStore) : NotificationCache {

}
