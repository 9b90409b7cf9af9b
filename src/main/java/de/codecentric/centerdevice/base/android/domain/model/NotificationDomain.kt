/*
 * Models one notification with its tenant and payload; the timestamp can be read from anywhere but
 * set only inside the class.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

class NotificationDomain(
        val type: String? = null,
        val notificationId: String? = null,
        timestamp: Date? = null,
        val tenant: TenantDomain? = null,
        val data: NotificationDataDomain? = null,
        val creatorId: String? = null,
) {
    var timestamp = timestamp
        private set
}

/**
 * Gives the timestamp in epoch milliseconds, or the current system time when the timestamp is
 * null, so the result is never missing.
 */
fun NotificationDomain.getTimeInMilliseconds(): Long {
    return this.timestamp?.let { it.time } ?: System.currentTimeMillis()
}
