/*
 * Maps a tag in the per-tenant database by its name alone; documents reach tags through a junction
 * table.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.Persistable

@Entity(model = "tenant")
interface TagData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var name: String
}
