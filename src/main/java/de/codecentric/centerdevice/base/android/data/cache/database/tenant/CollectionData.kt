/*
 * Maps a collection row in the per-tenant database, together with its owner, its public link, its
 * root folders and the users and groups it is shared with.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Entity
import io.requery.ForeignKey
import io.requery.Generated
import io.requery.JunctionTable
import io.requery.Key
import io.requery.ManyToMany
import io.requery.ManyToOne
import io.requery.OneToMany
import io.requery.OneToOne
import io.requery.Persistable

/**
 * A collection; filterParams holds the JSON filter of a smart collection.
 */
@Entity(model = "tenant")
interface CollectionData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    /**
     * The server-side id; the generated id is only the local key, and unlike
     * DocumentData.documentId this column has no unique constraint.
     */
    var collectionId: String
    var name: String?
    var publicVisible: Boolean
    var smart: Boolean
    var filterParams: String?

    @get:ManyToOne
    var collectionOwner: UserData?

    @get:ForeignKey
    @get:OneToOne
    var link: PublicLinkData?

    @get:OneToMany(mappedBy = "parentCollection")
    val rootFolders: MutableList<FolderData>

    /**
     * Users and groups each get their own junction table, so sharing with a user and sharing with
     * a group are stored independently.
     */
    @get:JunctionTable
    @get:ManyToMany
    val users: MutableList<UserData>

    @get:JunctionTable
    @get:ManyToMany
    val groups: MutableList<GroupData>
}
