/*
 * Maps a user row in the per-tenant database, which other tenant entities reference as owner,
 * uploader, member, admin, sharer or collection owner.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.Persistable

@Entity(model = "tenant")
interface UserData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var userId: String
    var email: String?
    var firstName: String?
    var lastName: String?
    var role: String?
    var status: String?
}
