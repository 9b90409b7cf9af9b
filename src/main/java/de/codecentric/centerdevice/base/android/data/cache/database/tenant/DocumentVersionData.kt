/*
 * Maps one stored version of a document in the per-tenant database. It holds the same file,
 * representation and download fields as DocumentData, so toVersion can copy them one to one. Its
 * document reference is the owning side of DocumentData.versions.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.ManyToOne
import io.requery.Persistable
import java.util.Date

/**
 * One version of a document, with its representations and local download state.
 */
@Entity(model = "tenant")
interface DocumentVersionData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var version: Int
    var uploadDate: Date?
    var fileName: String?
    var mimeType: String?
    var size: Long
    var numPages: Int

    var isJpg: Boolean
    var isPng: Boolean
    var isMp4: Boolean
    var isPdf: Boolean
    var isFulltext: Boolean
    var downloadedPdf: Boolean
    var downloadedOriginal: Boolean
    var downloadedLocallyDate: Date?

    @get:ManyToOne
    var uploader: UserData?

    @get:ManyToOne
    var document: DocumentData?
}
