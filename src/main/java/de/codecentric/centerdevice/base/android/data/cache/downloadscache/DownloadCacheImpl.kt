/*
 * Stores and queries document download records in the general store, tracking each row's progress
 * with an integer state of ADDED, RUNNING or COMPLETED. putPdf and putAll go through mapAndInsert,
 * which ties each download to the currently selected tenant and either inserts a new row or
 * re-queues an existing one. The set methods close out a row through mapAndUpdate. The query
 * methods expose rows as Observables mapped to domain objects. A row starts as ADDED, or as
 * RUNNING for a pdf, and becomes COMPLETED once one of the set methods runs for its id and
 * version.
 */
package de.codecentric.centerdevice.base.android.data.cache.downloadscache

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore
import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentDownloadDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentDownloadDataEntity.DOCUMENT_ID
import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentDownloadDataEntity.STATE
import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentDownloadDataEntity.VERSION
import de.codecentric.centerdevice.base.android.data.cache.database.general.TenantDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.DownloadDataMapper
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import io.reactivex.Observable
import java.util.Date
import javax.inject.Inject

class DownloadCacheImpl @Inject constructor(private val generalStore: GeneralStore, private val mapper: DownloadDataMapper) : DownloadCache {

    /**
     * These codes are the values stored in the STATE column, and every query and update here
     * filters on them.
     */
    companion object {
        private const val ADDED = 0
        private const val RUNNING = 1
        private const val COMPLETED = 2
    }

    override fun deleteDownloads(deletedIds: List<String>) {
        // Each id is deleted by its own statement outside a transaction, so a failure part way
        // leaves the earlier deletions in place.
        if (!deletedIds.isEmpty()) {
            deletedIds
                    .asSequence()
                    .forEach { deleteById(it) }
        }
    }

    /**
     * Emits one mapped item per matching row. Only rows still waiting in ADDED are returned, and
     * rows in RUNNING or COMPLETED are excluded.
     */
    override fun getAddedDownloadBy(documentId: String): Observable<DocumentDownloadDomain> {
        return generalStore.store.select(DocumentDownloadDataEntity::class)
                .where(DOCUMENT_ID.eq(documentId))
                .and(STATE.eq(ADDED))
                .get()
                .observable()
                .map { mapper.transform(it) }
    }

    /**
     * Unlike getAddedDownloadBy, this matches rows in any state.
     */
    override fun getBy(documentId: String, documentVersion: Int): Observable<DocumentDownloadDomain> {
        return generalStore.store.select(DocumentDownloadDataEntity::class)
                .where(DOCUMENT_ID.eq(documentId))
                .and(VERSION.eq(documentVersion))
                .get()
                .observable()
                .map { mapper.transform(it) }
    }

    override fun getAll(): Observable<List<DocumentDownloadDomain>> {
        // toList gathers all ADDED rows into one list, and a query error becomes an empty list.
        // The mapper then converts the whole list at once, so subscribers get exactly one
        // emission.
        return generalStore.store.select(DocumentDownloadDataEntity::class)
                .where(STATE.eq(ADDED))
                .get()
                .observable()
                .toList()
                .onErrorReturn { emptyList() }
                .flatMapObservable { Observable.just(mapper.transform(it)) }
    }

    override fun putPdf(documentDomain: DocumentDomain) {
        // Runs the lookup and the insert or re-queue inside one blocking transaction, flagged as a
        // pdf download.
        generalStore.store.toBlocking().withTransaction { mapAndInsert(documentDomain, true) }
    }

    override fun putAll(documentsDomain: List<DocumentDomain>) {
        // An empty list skips opening a transaction. Otherwise all documents are handled inside a
        // single transaction.
        if (documentsDomain.isNotEmpty()) {
            generalStore.store.toBlocking().withTransaction { documentsDomain.forEach { mapAndInsert(it, false) } }
        }
    }

    override fun deleteById(documentId: String) {
        // Removes every row for the document id, whatever its version or state. Calling value()
        // makes the delete run immediately.
        generalStore.store.delete(DocumentDownloadDataEntity::class)
                .where(DOCUMENT_ID.eq(documentId)).get().value()
    }

    internal fun mapAndInsert(domain: DocumentDomain, isPdf: Boolean) {
        // The tenant comes from the selected tenant id in preferences. If no tenant row matches,
        // nothing is inserted or updated.
        val tenant = generalStore.store.select(TenantDataEntity::class).where(TenantDataEntity.TENANT_ID.eq(DataPrefProvider.getSelectedTenant())).get().firstOrNull()

        tenant?.let { tenant ->
            var download = generalStore.store.select(DocumentDownloadDataEntity::class)
                    .where(DOCUMENT_ID.eq(domain.documentId))
                    .and(VERSION.eq(domain.version))
                    .get().firstOrNull()

            // The lookup matches the exact version. So a new version always gets its own row: with
            // only version 1 stored, domain version 2 finds nothing and inserts a fresh row,
            // leaving version 1 untouched.
            if (download == null || download.version < domain.version) {
                insertNewDownload(domain, tenant, isPdf)
            } else {
                // only the pdf is stored so far, so queue the download again for the original file
                if (download.pdfDownloaded && !download.originalDownloaded){
                    download.state =  ADDED
                    // Only the state changes, while progress and flags stay as they were. The row
                    // then shows up again in getAll and getAddedDownloadBy.
                    generalStore.store.toBlocking().update(download)
                }
            }
        }
    }

    /**
     * originalDownloaded and completedDate are left unset on a new row.
     */
    private fun insertNewDownload(domain: DocumentDomain, tenant: TenantDataEntity, isPdf: Boolean) {
        val transaction = generalStore.store.toBlocking()
        val download = DocumentDownloadDataEntity()
        download.documentId = domain.documentId
        download.fileName = domain.filename
        download.version = domain.version
        download.mimeType = domain.mimeType
        // scheduleDate records the moment the row was created.
        download.scheduleDate = Date()
        download.tenant = tenant
        download.pdfDownloaded = isPdf
        download.progress = 0
        download.state = if (isPdf) {
            RUNNING // a pdf download starts directly in the running state
        } else {
            ADDED
        }

        // When called from putPdf or putAll, this insert runs inside their transaction.
        transaction.insert(download)
    }

    /**
     * Matches by document id and version, taking the first row still in ADDED or RUNNING state;
     * COMPLETED rows are not touched.
     */
    private fun mapAndUpdate(documentId: String, version: Int, progress: Int, state: Int, pdfDownloaded: Boolean, originalDownloaded: Boolean, completedDate: Date?) {
        val downloadEntity = generalStore.store.select(DocumentDownloadDataEntity::class)
                .where(DOCUMENT_ID.eq(documentId))
                .and(VERSION.eq(version))
                .and(STATE.ne(COMPLETED))
                .get().firstOrNull()

        // If no unfinished row exists for the id and version, the call does nothing.
        downloadEntity?.let { downloadEntity ->
            downloadEntity.progress = progress
            downloadEntity.state = state
            downloadEntity.pdfDownloaded = pdfDownloaded
            downloadEntity.originalDownloaded = originalDownloaded
            // completedDate is only written when the original is marked downloaded, so
            // setPdfDownloaded keeps any earlier date.
            if (originalDownloaded) downloadEntity.completedDate = completedDate
            generalStore.store.toBlocking().update(downloadEntity)
        }
    }

    override fun setPdfDownloaded(documentId: String, version: Int) {
        // Sets progress to 100 and the state to COMPLETED, with pdfDownloaded true and
        // originalDownloaded false.
        mapAndUpdate(documentId = documentId, version = version, progress = 100, state = COMPLETED, pdfDownloaded = true, originalDownloaded = false, completedDate = null)
    }

    override fun setOriginalDownloaded(documentId: String, version: Int) {
        // Sets progress to 100 and the state to COMPLETED, with originalDownloaded true,
        // pdfDownloaded false and completedDate set to now.
        mapAndUpdate(documentId = documentId, version = version, progress = 100, state = COMPLETED, pdfDownloaded = false, originalDownloaded = true, completedDate = Date())
    }

    override fun setOriginalIsPdf(documentId: String, version: Int) {
        // Used when the original file is itself the pdf, so both flags become true in one update.
        mapAndUpdate(documentId = documentId, version = version, progress = 100, state = COMPLETED, pdfDownloaded = true, originalDownloaded = true, completedDate = Date())
    }
}
