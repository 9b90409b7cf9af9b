/*
 * Reads and writes comment rows in the tenant store by commentId. get returns null when no row
 * matches, getOrCreate inserts a row holding only the id, and save upserts. getComments lists one
 * document's comments, oldest first.
 */
package de.codecentric.centerdevice.base.android.data.cache.commentcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper
import javax.inject.Inject

class CommentCacheHelper @Inject constructor(private val tenantStore: TenantStore) {

    fun save(comment: CommentDataEntity) {
        tenantStore.store.toBlocking()
            .upsert(comment)
    }

    fun getOrCreate(commentId: String): CommentDataEntity =
        get(commentId) ?: tenantStore.store.toBlocking()
            .insert(CommentDataEntity().apply { this.commentId = commentId })

    fun get(commentId: String): CommentDataEntity? {
        return tenantStore.store.select(CommentDataEntity::class)
            .where(CommentDataEntity.COMMENT_ID.eq(commentId))
            .get()
            .firstOrNull()
    }

    /**
     * The document is looked up with getOrCreate, so an unknown id inserts an empty document row
     * and yields an empty list.
     */
    fun getComments(id: String, documentCacheHelper: DocumentCacheHelper): List<CommentDataEntity> {
        return tenantStore.store.select(CommentDataEntity::class)
            .where(CommentDataEntity.DOCUMENT.eq(documentCacheHelper.getOrCreate(id)))
            .orderBy(CommentDataEntity.CREATED.asc())
            .get().toList()
    }
}
