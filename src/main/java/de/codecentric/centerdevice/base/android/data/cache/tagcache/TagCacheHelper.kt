/*
 * Keeps the tenant's tag table in step with lists of tag names, one TagDataEntity row per name,
 * and keeps a document's tag collection matching a server response. Every write goes through
 * getOrCreate, which looks a row up by name and inserts it only when no row has that name, so a
 * name never gets a second row. The bulk save deletes stored tags that are not named, and
 * updateTags edits document.tags in place.
 */
package de.codecentric.centerdevice.base.android.data.cache.tagcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.TagData
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.TagDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import javax.inject.Inject

class TagCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    /**
     * Upsert the tags and remove all which are not passed in
     */
    fun save(newNames: Collection<String>) {
        // Stored tags are read before any save, so tags inserted below are not in this list and
        // cannot be deleted.
        val persistedTags = tenantStore.store.select(TagDataEntity::class).get().toMutableList()
        newNames.map{
            save(it)
        }.forEach {
            // Removing a saved tag relies on it comparing equal to the row selected above.
            persistedTags.remove(it)
        }
        // Whatever is left was not named and is deleted. For example, stored {a, b} and new {b, c}
        // insert c, upsert b and delete a; an empty collection deletes every tag.
        tenantStore.store.toBlocking().delete(persistedTags)
    }

    fun save(name: String): TagDataEntity {
        val tag = getOrCreate(name)
        tag.name = name
        save(tag)
        return tag
    }

    fun save(tag: TagDataEntity) {
        tenantStore.store.toBlocking().upsert(tag)
    }

    fun getOrCreate(name: String): TagDataEntity {
        return get(name) ?: tenantStore.store.toBlocking().insert(TagDataEntity().apply {
            this.name = name
        })
    }

    fun get(name: String): TagDataEntity? {
        return tenantStore.store.select(TagDataEntity::class)
                .where(TagDataEntity.NAME.eq(name))
                .get().firstOrNull()
    }

    fun updateTags(response: DocumentResponse, document: DocumentDataEntity) {

        val documentTags = mutableListOf<TagData>()
        // The copy needs document.tags to be non-null. After the loop it holds only the tags that
        // the response no longer lists.
        documentTags.addAll(document.tags!!)

        // For example, document {x, y} and response {y, z} add z, keep y and remove x. If
        // response.tags is null, the loop is skipped and every tag is removed below.
        response.tags?.map { name ->
            getOrCreate(name)
        }?.forEach { tag ->
            if (documentTags.contains(tag)) {
                documentTags.remove(tag)
            } else {
                document.tags?.add(tag)
            }
        }

        documentTags.forEach {
            document.tags?.remove(it)
        }
    }

}
