package de.codecentric.centerdevice.base.android.data.cache.database.general

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.Persistable

/**
 * A tenant the user can access, with the user's own data in that tenant flattened into it.
 */
@Entity(model = "general")
interface TenantData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var tenantId: String
    var name: String?

    var userId: String?
    var userEmail: String?
    var userFirstName: String?
    var userLastName: String?
    var userRole: String?
    var userStatus: String?

    /** The tokens in use when the tenant was last chosen. */
    var token: String?
    var refreshToken: String?
}
