/*
 * First status of an upload. Writing it marks the document in progress with 0 bytes, whatever
 * totalBytesRead was passed in. Its domain form is a StatProgressDomainStarted that carries the
 * passed bytesRead and size and is never marked done.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomainStarted

import java.util.Date

class UploadStarted constructor(_localDocumentId: String,
                                totalBytesRead: Long,
                                size: Long,
                                scheduleDate: Date) : UploadStatus(_localDocumentId, totalBytesRead, size, scheduleDate) {

    /**
     * Never set to true in this class, so isDone() always returns false.
     */
    private var isDone = false

    override fun writeTo(cache: UploadCache) {
        // Writes 0 rather than bytesRead. A started status with bytesRead 500 therefore still
        // resets the cached count to 0.
        cache.markUploadAsInProgress(localDocumentId, 0, scheduleDate)
    }


    override fun toUploadProgressDomain(): StatProgressDomain = StatProgressDomainStarted(localDocumentId, bytesRead, size, isDone())

    fun isDone(): Boolean {
        return isDone
    }

}
