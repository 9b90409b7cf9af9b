/*
 * Declares the upload queue store, which reads generated DocumentUploadDataEntity rows as a Single
 * and writes domain models. Each mark method takes a local document id and a schedule date.
 * Marking an upload done also records the server's document id and version.
 */
package de.codecentric.centerdevice.base.android.data.cache.uploadcache

import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentUploadDataEntity
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import io.reactivex.Single
import java.util.Date

/**
 * The queue of uploads, kept across tenants.
 */
interface UploadCache {

    fun getAll(): Single<List<DocumentUploadDataEntity>>

    fun putAll(uploadsDomain: List<DocumentUploadDomain>)

    fun markUploadAsPending(localDocumentId: String, scheduleDate: Date)

    fun markUploadAsInProgress(localDocumentId: String, progress: Long, scheduleDate: Date)

    fun markUploadAsDone(localDocumentId: String, remoteDocumentId: String, version: Int, scheduleDate: Date)

    fun deleteBy(uploadId: String)

    fun deleteAllUploaded(): Int

    fun deleteAllPendingAndInProgress()
}
