/*
 * Maps one search history entry in the per-tenant database. searchEntryId is unique and non-null,
 * so a repeated server entry cannot be inserted as a second row.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Column
import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.Persistable
import java.util.Date

@Entity(model = "tenant")
interface SearchHistoryData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    @get:Column(unique = true, nullable = false)
    var searchEntryId: String
    var userId: String?
    var term: String?
    var creationDate: Date?
    var count: Int?
}
