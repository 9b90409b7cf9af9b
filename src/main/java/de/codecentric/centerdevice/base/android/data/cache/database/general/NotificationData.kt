package de.codecentric.centerdevice.base.android.data.cache.database.general

import io.requery.Entity
import io.requery.ForeignKey
import io.requery.Generated
import io.requery.Key
import io.requery.OneToOne
import io.requery.Persistable
import java.util.Date

/**
 * A push notification as the server sends it; the event-specific part is its content.
 */
@Entity(model = "general")
interface NotificationData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var creatorId: String?
    var tenantId: String?
    var timestamp: Date?
    var type: String?

    @get:ForeignKey
    @get:OneToOne
    var content: NotificationContentData?
}
