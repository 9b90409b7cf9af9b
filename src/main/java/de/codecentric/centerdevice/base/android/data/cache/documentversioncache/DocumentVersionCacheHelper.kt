/*
 * Keeps a document entity's version list in step with the version details of a server document
 * response. For each version detail, updateVersions resolves the uploader through the given user
 * cache helper and loads or builds the version row via get and getOrCreate. It then swaps that row
 * into the document's versions collection. getOrCreate overwrites every listed field on both
 * reused and new rows, so the response always wins over cached values.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentversioncache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentVersionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.UserData
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentVersionResponse
import javax.inject.Inject

class DocumentVersionCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    /**
     * Matches on version number and the document's numeric id. It yields null when nothing matches
     * and the first row when several do.
     */
    fun get(version: Int, documentId: Int): DocumentVersionDataEntity? {
        return tenantStore.store.select(DocumentVersionDataEntity::class)
                .where(DocumentVersionDataEntity.VERSION.eq(version))
                .and(DocumentVersionDataEntity.DOCUMENT_ID.equal(documentId)).get().firstOrNull()
    }

    fun updateVersions(documentResponse: DocumentResponse, documentEntity: DocumentDataEntity, userCacheHelper: UserCacheHelper) {
        documentResponse.versionDetails?.forEach {
            // An uploader that can't be resolved skips only this version; later versions are
            // still stored.
            val uploaderEntity = userCacheHelper.getOrCreate(it.uploader) ?: return@forEach
            val documentVersionEntity = getOrCreate(it, documentEntity, uploaderEntity)
            updateDocumentRepresentation(documentVersionEntity, documentResponse, documentEntity)
            // Matching is by file name plus version number. For example, a cached (report.pdf, 3)
            // is replaced when the response has report.pdf version 3, but it stays alongside the
            // new entry if the file name changed.
            val versionToRemove = documentEntity.versions?.find { db -> db.fileName == it.filename && db.version == it.version }
            // The `!!` is only reached after find matched, so versions is non-null there. When
            // versions itself is null, the add below throws RuntimeException and the remaining
            // versions are not processed.
            versionToRemove?.let { documentEntity.versions!!.remove(it) }
            (documentEntity.versions?.add(documentVersionEntity)
                    ?: throw RuntimeException())
        }
    }

    fun getOrCreate(documentVersionResponse: DocumentVersionResponse, documentEntity: DocumentData, uploaderEntity: UserData): DocumentVersionDataEntity {
        // Reusing the stored row keeps its identity, so saving the document updates that version
        // instead of adding a second row for the same version.
        var documentVersionEntity = get(documentVersionResponse.version, documentEntity.id)
        if (documentVersionEntity == null) {
            // A new entity is not persisted here; it only joins the store through whatever saves
            // the document later.
            documentVersionEntity = DocumentVersionDataEntity()
        }
        documentVersionEntity.version = documentVersionResponse.version
        documentVersionEntity.uploadDate = documentVersionResponse.versionDate
        documentVersionEntity.fileName = documentVersionResponse.filename
        documentVersionEntity.mimeType = documentVersionResponse.mimeType
        documentVersionEntity.size = documentVersionResponse.size
        documentVersionEntity.numPages = documentVersionResponse.pages
        // Links both ways together with the versions collection updated in updateVersions.
        documentVersionEntity.document = documentEntity
        documentVersionEntity.uploader = uploaderEntity
        return documentVersionEntity

    }
}
