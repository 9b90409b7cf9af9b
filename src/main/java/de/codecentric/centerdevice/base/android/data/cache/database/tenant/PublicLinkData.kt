/*
 * Maps a public link row in the per-tenant database. Its document, collection and folder
 * references are all read-only inverse sides: the owning entity holds the foreign key. A link is
 * therefore attached by setting publicLink or link on that owner.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.OneToOne
import io.requery.Persistable
import java.util.Date

/**
 * A public link; exactly one of document, collection and folder owns it.
 */
@Entity(model = "tenant")
interface PublicLinkData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var publicLinkId: String
    var webUrl: String?
    var restUrl: String?
    var numDownloads: Int
    var maxDownloads: Int
    var viewOnly: Boolean
    var password: String?
    var expiryDate: Date?

    @get:OneToOne(mappedBy = "publicLink")
    val document: DocumentData?

    @get:OneToOne(mappedBy = "link")
    val collection: CollectionData?

    @get:OneToOne(mappedBy = "link")
    val folder: FolderData?
}
