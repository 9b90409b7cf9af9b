/*
 * Persists one queued download row in the general database, which is shared across tenants; each
 * row links to its tenant through a many-to-one reference.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.general

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.ManyToOne
import io.requery.Persistable
import java.util.Date

/**
 * A queued download of one document version; state holds DownloadCacheImpl's codes.
 */
@Entity(model = "general")
interface DocumentDownloadData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var documentId: String
    var version: Int
    var fileName: String?
    var mimeType: String?
    var originalDownloaded: Boolean
    var pdfDownloaded: Boolean
    var progress: Int
    var resumeData: Long
    var state: Int
    var scheduleDate: Date?
    var completedDate: Date?

    @get:ManyToOne
    var tenant: TenantData?
}
