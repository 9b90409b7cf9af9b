/*
 * Maps the current state of a document in the per-tenant database: file metadata, representation
 * flags, local download state and links to users, collections, folders, tags, groups, comments and
 * versions. Stored versions are DocumentVersionData rows, whose document reference is the owning
 * side of versions. toVersion builds a new instance of this entity from one of those rows.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Column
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
import io.requery.Transient
import java.util.Date

/**
 * A document in its current version; locker holds the id of the user who locked it.
 */
@Entity(model = "tenant")
interface DocumentData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    /**
     * Unique and non-null, so a second row with the same server id is rejected by the database
     * instead of being stored as a duplicate.
     */
    @get:Column(unique = true, nullable = false)
    var documentId: String
    var title: String?
    var fileName: String?
    var mimeType: String?
    var size: Long
    var numPages: Int
    var score: Double
    var commentsCount: Int
    var version: Int
    var uploadDate: Date?
    var versionDate: Date?
    var documentDate: Date?
    var isLocker: String?

    var isJpg: Boolean
    var isPng: Boolean
    var isMp4: Boolean
    var isPdf: Boolean
    var isFulltext: Boolean

    /**
     * The original and the PDF rendition are tracked separately; DocumentCache has
     * setOriginalDownloaded and setPdfDownloaded to set each one.
     */
    var downloadedOriginal: Boolean
    var downloadedPdf: Boolean
    var downloadedLocallyDate: Date?
    var newVersionAvailable: Boolean

    // The domain mappers read the representation flags under these names.
    @get:Transient
    val jpg: Boolean get() = isJpg
    /**
     * Transient marks each alias as computed, so the aliases add no columns and always mirror the
     * stored is-flags.
     */
    @get:Transient
    val png: Boolean get() = isPng
    @get:Transient
    val mp4: Boolean get() = isMp4
    @get:Transient
    val pdf: Boolean get() = isPdf
    @get:Transient
    val fulltext: Boolean get() = isFulltext

    @get:ManyToOne
    var owner: UserData?

    @get:ManyToOne
    var uploader: UserData?

    @get:ForeignKey
    @get:OneToOne
    var publicLink: PublicLinkData?

    @get:JunctionTable
    @get:ManyToMany
    val collections: MutableList<CollectionData>

    @get:JunctionTable
    @get:ManyToMany
    val folders: MutableList<FolderData>

    @get:JunctionTable
    @get:ManyToMany
    val tags: MutableList<TagData>

    @get:JunctionTable
    @get:ManyToMany
    val groups: MutableList<GroupData>

    /** The users the document is shared with. */
    @get:JunctionTable
    @get:ManyToMany
    val sharers: MutableList<UserData>

    @get:OneToMany(mappedBy = "document")
    val comments: MutableList<CommentData>

    @get:OneToMany(mappedBy = "document")
    val versions: MutableList<DocumentVersionData>
}
