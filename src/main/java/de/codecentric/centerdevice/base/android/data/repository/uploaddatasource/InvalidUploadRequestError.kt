/*
 * Final upload status for a request the server refused as invalid. It reports zero bytes of zero
 * and maps to a paused progress entry. Writing it to the cache deletes the upload's entry there.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomainPaused
import java.util.Date

class InvalidUploadRequestError(documentId: String, scheduleDate: Date) : UploadStatus(documentId, 0, 0, scheduleDate) {
    /**
     * Nothing in this class changes it, so it stays false.
     */
    var isDone: Boolean = false
        private set

    override fun toUploadProgressDomain(): StatProgressDomain {
        return StatProgressDomainPaused(localDocumentId, bytesRead, size, isDone)
    }

    override fun writeTo(cache: UploadCache) {
        cache.deleteBy(localDocumentId)
    }
}
