/*
 * Implements the comment cache over the tenant store, handing row lookups to CommentCacheHelper
 * and linked users and documents to their own helpers. Reads run synchronously and wrap the result
 * in an Observable or a Single. put maps one CommentResponse onto its cached row and links its
 * author and document, and putAll replaces all of a document's comments in one transaction.
 */
package de.codecentric.centerdevice.base.android.data.cache.commentcache

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.CommentDataMapper
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentResponse
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class CommentCacheImpl @Inject constructor(
    private val tenantStore: TenantStore,
    private val commentCacheHelper: CommentCacheHelper,
    private val userCacheHelper: UserCacheHelper,
    private val documentCacheHelper: DocumentCacheHelper,
    private val mapper: CommentDataMapper
) : CommentCache {

    override fun getCommentsFor(documentId: String): Observable<List<CommentDataEntity>> {
        return when (documentId.isNotEmpty()) {
            true -> {
                val comments = commentCacheHelper.getComments(documentId, documentCacheHelper)
                // Both branches emit the same content; an empty result is an empty list, not an
                // error.
                when (comments.isEmpty()) {
                    true -> Observable.just(emptyList())
                    false -> Observable.just(comments)
                }
            }
            // Only an empty id fails here, while getComment also rejects blank ids.
            false -> Observable.error(IllegalArgumentException("Document id cannot be null!"))
        }
    }

    override fun getComment(commentId: String): Single<CommentDataEntity> {
        return when (commentId.isNotBlank()) {
            true -> {
                val comment = commentCacheHelper.get(commentId)
                when (comment) {
                    null -> Single.error(IllegalStateException("Comment unknown in database"))
                    else -> Single.just(comment)
                }
            }
            else -> Single.error(IllegalArgumentException("Comment id cannot be null or empty!"))
        }
    }

    override fun delete(commentId: String) {
        tenantStore.store.delete(CommentDataEntity::class)
            .where(CommentDataEntity.COMMENT_ID.eq(commentId))
            .get().value()
    }

    override fun put(response: CommentResponse, documentId: String) {
        // Reusing the row found by id makes a repeated put update the same comment instead of
        // adding another.
        val cached = commentCacheHelper.getOrCreate(response.id)
        mapper.transform(response, cached).also {
            it.owner = userCacheHelper.getOrCreate(response.author)
            it.document = documentCacheHelper.getOrCreate(documentId)
            commentCacheHelper.save(it)
        }
    }

    override fun putAll(responses: List<CommentResponse>, documentId: String) {
        tenantStore.store.toBlocking().withTransaction {
            // Deleting first means comments absent from the new responses are gone afterwards, and
            // the deletes and re-inserts run inside the same transaction.
            documentCacheHelper.getOrCreate(documentId).comments?.forEach { this@CommentCacheImpl.delete(it.commentId) }
            responses.forEach { put(it, documentId) }
        }
    }
}
