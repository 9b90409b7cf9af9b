/*
 * Persists the event-specific fields of a notification in the general database.
 * NotificationData.content holds the foreign key, so this side reaches its notification only
 * through the mappedBy inverse reference.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.general

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.OneToOne
import io.requery.Persistable

/**
 * The event-specific part of a notification.
 */
@Entity(model = "general")
interface NotificationContentData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var creatorName: String?
    var count: Int
    var documentId: String?
    var version: Int
    var filename: String?
    var comment: String?

    @get:OneToOne(mappedBy = "content")
    val notification: NotificationData?
}
