package de.codecentric.centerdevice.base.android.data.cache.database.general

import io.requery.Entity
import io.requery.Generated
import io.requery.Key
import io.requery.ManyToOne
import io.requery.Persistable
import java.util.Date

/**
 * A queued upload of a new document or a new version; uploadStatus holds UploadCacheImpl's codes.
 */
@Entity(model = "general")
interface DocumentUploadData : Persistable {

    @get:Key
    @get:Generated
    val id: Int

    var documentId: String
    var scheduleDate: Date?
    var filePath: String?
    var fileName: String?
    var serverFileName: String?
    var shareData: String?
    var size: Long
    var resumeData: Long
    var pagesCount: Int
    var progress: Int
    var uploadStatus: Int
    var version: Int

    @get:ManyToOne
    var tenant: TenantData?
}
