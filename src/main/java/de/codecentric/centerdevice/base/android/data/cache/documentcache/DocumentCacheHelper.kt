/*
 * Finds the cached document row for a document id in the tenant store, or builds a new entity
 * carrying only that id, and writes entities back with a blocking upsert. getOrCreate never
 * persists anything, so a new entity reaches the store only once the caller passes it to save.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity.DOCUMENT_ID
import javax.inject.Inject

class DocumentCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    fun getOrCreate(documentId: String): DocumentDataEntity {
        return getDocumentBy(documentId) ?: createDocumentWith(documentId)
    }

    private fun createDocumentWith(documentId: String): DocumentDataEntity {
        val documentEntity = DocumentDataEntity()
        documentEntity.documentId = documentId
        return documentEntity
    }

    private fun getDocumentBy(documentId: String): DocumentDataEntity? {
        // Returns null when no row matches, which lets getOrCreate fall back to a new entity; if
        // several rows share the id, the first one returned is used.
        return tenantStore.store.select(DocumentDataEntity::class).where(DOCUMENT_ID.eq(documentId)).get().firstOrNull()
    }

    fun save(document: DocumentDataEntity){
        // Upsert inserts an unsaved entity or updates a stored one, and the blocking view runs it
        // on the calling thread.
        tenantStore.store.toBlocking().upsert(document)
    }
}
