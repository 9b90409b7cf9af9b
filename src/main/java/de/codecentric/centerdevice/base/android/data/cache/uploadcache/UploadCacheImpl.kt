/*
 * Stores the document upload queue as database rows and moves each row through the pending,
 * in-progress and uploaded states. New uploads are always written as pending rows tied to the
 * currently selected tenant. Progress updates and completion find a row by its local document id
 * and schedule date. Completion replaces the local id with the remote one. Cleanup methods then
 * delete rows by status or by document id.
 */
package de.codecentric.centerdevice.base.android.data.cache.uploadcache

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore
import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentUploadData
import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentUploadDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.general.TenantDataEntity
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import io.reactivex.Single
import io.requery.kotlin.eq
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class UploadCacheImpl @Inject constructor(private val database: GeneralStore) : UploadCache {

    companion object {
        // Upload status values stored in DocumentUploadDataEntity.UPLOAD_STATUS
        private const val PENDING = 1
        private const val UPLOADED = 2
        private const val IN_PROGRESS = 3
    }

    /**
     * Reads every upload row for all tenants. Any query error is turned into an empty list, so
     * callers cannot tell a failure from an empty queue.
     */
    override fun getAll(): Single<List<DocumentUploadDataEntity>> {
        return database.store.select(DocumentUploadDataEntity::class).get()
                .observable()
                .toList()
                .onErrorReturn { listOf() }
    }

    fun put(uploadDomain: DocumentUploadDomain) {
        // If no tenant row matches the selected tenant id, the method returns without inserting,
        // so the upload is dropped without any error.
        val userInRealm = database.store.select(TenantDataEntity::class).where(TenantDataEntity.TENANT_ID eq DataPrefProvider.getSelectedTenant()).get().firstOrNull() ?: return
        database.store.toBlocking().insert(toUploadDataEntity(uploadDomain, userInRealm))
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row is marked uploaded.
     */
    override fun deleteAllUploaded():Int {
        return database.store.delete(DocumentUploadDataEntity::class)
                .where(DocumentUploadDataEntity.UPLOAD_STATUS eq UPLOADED)
                .get()
                .value()
    }

    /**
     * Clears every unfinished upload, whether it was still waiting or had already started. Rows
     * marked uploaded are kept.
     */
    override fun deleteAllPendingAndInProgress() {
        database.store.delete(DocumentUploadDataEntity::class)
                .where(DocumentUploadDataEntity.UPLOAD_STATUS eq IN_PROGRESS)
                .or(DocumentUploadDataEntity.UPLOAD_STATUS eq PENDING)
                .get()
                .value()
    }
    /**
     * After this, documentId holds the remote id. Later lookups by the local id no longer match
     * this row, but deleteBy with the remote id does.
     */
    override fun markUploadAsDone(localDocumentId: String, remoteDocumentId: String, version: Int, scheduleDate: Date) {
        val upload = getOrNull(localDocumentId, scheduleDate) ?: return
        upload.documentId = remoteDocumentId
        upload.version = version
        upload.progress = 100
        upload.uploadStatus = UPLOADED
        database.store.toBlocking().update(upload)
    }

    /**
     * Progress is narrowed from Long to Int. The row is found regardless of its current status, so
     * any matching row is set to in progress.
     */
    override fun markUploadAsInProgress(localDocumentId: String, progress: Long, scheduleDate: Date) {
        val upload = getOrNull(localDocumentId, scheduleDate) ?: return
        upload.progress = progress.toInt()
        upload.uploadStatus = IN_PROGRESS
        database.store.toBlocking().update(upload)
    }

    /**
     * Unlike getOrNull, this matches only rows that are in progress. A pending or uploaded row
     * with the same id and date is left untouched. Progress is reset to 0 so the upload starts
     * over.
     */
    override fun markUploadAsPending(localDocumentId: String, scheduleDate: Date) {
        var input = database.store.select(DocumentUploadDataEntity::class)
                .where(DocumentUploadDataEntity.DOCUMENT_ID eq localDocumentId)
                .and(DocumentUploadDataEntity.UPLOAD_STATUS eq IN_PROGRESS)
                .and(DocumentUploadDataEntity.SCHEDULE_DATE eq scheduleDate)
                .get()
                .firstOrNull() ?: return
        input.progress = 0
        input.uploadStatus = PENDING
        database.store.toBlocking().update(input)
    }

    /**
     * Deletes all rows with this id in any status. For finished uploads this must be the remote id
     * stored by markUploadAsDone.
     */
    override fun deleteBy(documentId: String) {
        database.store.delete(DocumentUploadDataEntity::class)
                .where(DocumentUploadDataEntity.DOCUMENT_ID eq documentId)
                .get()
                .value()
    }

    /**
     * Only the first match is returned. If several rows share the id and date, only that one is
     * updated.
     */
    private fun getOrNull(localDocumentId: String, date: Date): DocumentUploadDataEntity? {
        return database.store.select(DocumentUploadDataEntity::class)
                .where(DocumentUploadDataEntity.DOCUMENT_ID eq localDocumentId)
                .and(DocumentUploadDataEntity.SCHEDULE_DATE eq date)
                .get()
                .firstOrNull()
    }

    /**
     * An empty list returns early without opening a transaction.
     */
    override fun putAll(uploadsDomain: List<DocumentUploadDomain>) {
        if (uploadsDomain.isEmpty())
            return

        Timber.d("Database status: ${database.hashCode()}")
        // All inserts run in one transaction. Each put still skips an entry on its own when no
        // tenant row is found.
        database.store.toBlocking().withTransaction({
            uploadsDomain
                    .forEach({ put(it) })
        })
    }

    /**
     * Every new row starts pending with progress 0, whatever the domain object carries.
     */
    private fun toUploadDataEntity(domain: DocumentUploadDomain, userData: TenantDataEntity): DocumentUploadData {
        val uploadData = DocumentUploadDataEntity()
        uploadData.documentId = domain.documentId
        uploadData.fileName = domain.fileName
        uploadData.filePath = domain.filePath
        uploadData.version = domain.version
        uploadData.size = domain.size
        uploadData.scheduleDate = domain.scheduleDate
        uploadData.shareData = domain.metadata
        uploadData.tenant = userData
        uploadData.progress = 0
        uploadData.uploadStatus = PENDING

        return uploadData
    }

}
