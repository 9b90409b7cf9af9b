/*
 * Base type for the statuses that an upload emits. Each holds the document id, bytes read, total
 * size and schedule date. Subclasses decide how to record themselves in the cache and which domain
 * progress type they become.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain

import java.util.Date

abstract class UploadStatus constructor(val localDocumentId: String,
                                        val bytesRead: Long,
                                        val size: Long,
                                        val scheduleDate: Date) {

    /**
     * For each emitted status, ServiceUploadDataStore calls this before toUploadProgressDomain.
     */
    abstract fun writeTo(cache: UploadCache)

    abstract fun toUploadProgressDomain(): StatProgressDomain
}
