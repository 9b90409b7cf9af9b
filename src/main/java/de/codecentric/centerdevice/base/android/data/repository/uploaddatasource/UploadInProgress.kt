/*
 * Intermediate upload status carrying the bytes read so far. Writing it records that count in the
 * cache as in progress, and its domain form is a StatProgressDomainRunning that is never marked
 * done.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomainRunning

import java.util.Date

class UploadInProgress constructor(_localDocumentId: String,
                                   _totalBytesRead: Long,
                                   _size: Long,
                                   _scheduleDate: Date) : UploadStatus(_localDocumentId, _totalBytesRead, _size, _scheduleDate) {

    /**
     * Never set to true in this class, so isDone() always returns false.
     */
    private var isDone = false

    override fun writeTo(cache: UploadCache) {
        // Only bytesRead is stored; size stays in the domain value and does not reach the cache
        // here.
        cache.markUploadAsInProgress(localDocumentId, bytesRead, scheduleDate)
    }

    override fun toUploadProgressDomain(): StatProgressDomain {
        return StatProgressDomainRunning(localDocumentId, bytesRead, size, isDone())
    }

    fun isDone(): Boolean {
        return isDone
    }

}
