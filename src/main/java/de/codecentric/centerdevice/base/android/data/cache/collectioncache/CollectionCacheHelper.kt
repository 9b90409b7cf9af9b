/*
 * Keeps a document's collection links in the tenant store in step with a server DocumentResponse,
 * creating collection rows on demand by collectionId. updateCollections compares the response's
 * visible collections with the document's list, and updateWithSmartCollections runs that
 * comparison and then makes sure one given collection is attached and marked smart. Both work on
 * the document's in-memory collection list, and neither method saves the document.
 */
package de.codecentric.centerdevice.base.android.data.cache.collectioncache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import javax.inject.Inject

class CollectionCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    fun save(collection: CollectionDataEntity) {
        tenantStore.store.toBlocking()
            .upsert(collection)
    }


    fun updateCollections(
        response: DocumentResponse,
        document: DocumentDataEntity
    ) {
        // This starts as every attached collection, and each one found again in the response is
        // taken out, so what remains are links the response no longer lists. Example: attached
        // [A,B,C] with visible [B,D] leaves A and C here, and D gets added.
        val safelyRemove: MutableList<CollectionData> = mutableListOf()
        safelyRemove.addAll(document.collections!!)

        response.collections?.visible?.map {
            getOrCreate(it)
        }?.forEach {
            if (document.collections!!.contains(it)) {
                safelyRemove.remove(it)
            } else {
                document.collections!!.add(it)
            }
        }
        // Non-smart collections no longer visible are detached from the document
        safelyRemove.filter { it.smart.not() }.forEach { document.collections!!.remove(it) }

    }

    fun updateWithSmartCollections(
        collectionId: String,
        response: DocumentResponse,
        document: DocumentDataEntity
    ) {
        updateCollections(response, document)
        // The match is by collectionId, so the given id is added at most once. Flagging it smart
        // keeps a later updateCollections from detaching it.
        if (document.collections!!.map { it.collectionId }.contains(collectionId).not()) {
            getOrCreate(collectionId).let {
                it.smart = true
                document.collections?.add(it)
            }
        }
    }

    fun getOrCreate(collectionId: String): CollectionDataEntity =
        get(collectionId) ?: tenantStore.store.toBlocking()
            .insert(CollectionDataEntity().apply { this.collectionId = collectionId })

    fun get(collectionId: String): CollectionDataEntity? {
        return tenantStore.store.select(CollectionDataEntity::class)
            .where(CollectionDataEntity.COLLECTION_ID.eq(collectionId))
            .get()
            .firstOrNull()
    }


}
