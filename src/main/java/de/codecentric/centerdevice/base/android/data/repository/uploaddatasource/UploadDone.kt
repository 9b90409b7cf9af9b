/*
 * Final status of a successful upload. Writing it to the cache marks the local document done and
 * stores the server id and version from the upload response. Its domain form is a
 * StatProgressDomainDone that is always flagged as done.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.data.net.restresponses.upload.NewUploadResponse
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomainDone

import java.util.Date

class UploadDone constructor(_localDocumentId: String,
                             _totalBytesRead: Long,
                             _size: Long,
                             _scheduleDate: Date,
                             private val uploadResponse: NewUploadResponse) : UploadStatus(_localDocumentId, _totalBytesRead, _size, _scheduleDate) {

    private val isDone = true

    override fun writeTo(cache: UploadCache) {
        val id = uploadResponse.id.toString()
        // A null version counts as "1". Otherwise the string is parsed, e.g. "3" gives 3. A
        // non-numeric value throws NumberFormatException; inside ServiceUploadDataStore's doOnNext
        // that turns into a stream error, which deletes the row.
        val version = Integer.parseInt(uploadResponse.version ?: "1")

        // Both the local id and the server id are passed, so the cache can link the local row to
        // the document created on the service.
        cache.markUploadAsDone(localDocumentId, id, version, scheduleDate)
    }

    override fun toUploadProgressDomain(): StatProgressDomain {
        return StatProgressDomainDone(localDocumentId, bytesRead, size, isDone)
    }
}
