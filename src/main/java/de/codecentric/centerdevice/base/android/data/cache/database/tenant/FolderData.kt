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
 * A folder; path holds the ids of the folders above it, joined by commas.
 */
@Entity(model = "tenant")
interface FolderData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var folderId: String
    var name: String?
    var path: String?

    @get:ForeignKey
    @get:OneToOne
    var link: PublicLinkData?

    /** The collection the folder belongs to, at any depth. */
    @get:ManyToOne
    var rootCollection: CollectionData?

    /** Set only for a folder in the root of its collection. */
    @get:ManyToOne
    var parentCollection: CollectionData?

    @get:ManyToOne
    var parentFolder: FolderData?

    @get:OneToMany(mappedBy = "parentFolder")
    val childFolders: MutableList<FolderData>

    @get:JunctionTable
    @get:ManyToMany
    val users: MutableList<UserData>

    @get:JunctionTable
    @get:ManyToMany
    val groups: MutableList<GroupData>
}
