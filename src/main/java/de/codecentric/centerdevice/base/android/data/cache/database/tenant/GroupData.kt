/*
 * Maps a group row in the per-tenant database, with its colour and two separate lists of users.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Entity
import io.requery.Generated
import io.requery.JunctionTable
import io.requery.Key
import io.requery.ManyToMany
import io.requery.Persistable

@Entity(model = "tenant")
interface GroupData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var groupId: String
    var name: String?
    var color: Int

    /**
     * Both tables link groups to users, so each gets an explicit name to keep members and admins
     * in separate junction tables.
     */
    @get:JunctionTable(name = "Group_Members")
    @get:ManyToMany
    val members: MutableList<UserData>

    @get:JunctionTable(name = "Group_Admins")
    @get:ManyToMany
    val admins: MutableList<UserData>
}
