/*
 * Comment store that talks to the comment API and keeps the comment cache in step with it. Each
 * operation sends a request and lets CommentErrorManager turn status codes into errors. It then
 * updates the cache and emits the entity as read back from the cache rather than the raw response.
 */
package de.codecentric.centerdevice.base.android.data.repository.commentdatasource

import de.codecentric.centerdevice.base.android.data.cache.commentcache.CommentCache
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.data.net.apiservices.CommentApiService
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentResponse
import de.codecentric.centerdevice.base.android.domain.interactor.comment.AddComment
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class RestCommentDataStore(
            private val requestFactory: CommentRequestFactory,
            private val errorManager: CommentErrorManager,
            private val service: CommentApiService,
            private val cache: CommentCache
) : CommentDataStore {

    /**
     * The list is written to the cache before the cache's stream for the document is returned, so
     * callers get cache entities. If the error check completes empty, nothing is cached and
     * nothing is emitted.
     */
    override fun getAllComments(documentId: String): Observable<List<CommentDataEntity>> {
        return service.getAllComments(documentId)
                .flatMap { errorManager.checkResponseCodesForErrors(it) }
                .doOnNext { cache.putAll(it.comments!!, documentId) }
                .flatMap { cache.getCommentsFor(documentId) }
    }

    /**
     * This is not part of the store interface; editComment uses it to refetch a comment after a
     * successful edit.
     */
    fun getComment(documentId: String, commentId: String): Single<CommentDataEntity> {
        return service.getCommentById(documentId, commentId)
                .flatMap { errorManager.checkSingleResponseCodesForErrors(it) }
                .doOnSuccess { cache.put(it, documentId) }
                .flatMap { cache.getComment(commentId) }
    }

    override fun editComment(documentId: String, commentId: String, newComment: String): Single<CommentDataEntity> {
        return service.editCommentById(
                        documentId,
                        commentId,
                        requestFactory.create(newComment)
        )
                .flatMap { errorManager.validateEditCommentResponse(it.code(), documentId) }
                    .flatMap { getComment(documentId, commentId) }
    }

    /**
     * The cache entry is removed only after the server confirms with 204, so a failed delete
     * leaves it in place.
     */
    override fun deleteComment(documentId: String, commentId: String): Completable {
        return service.deleteCommentById(documentId, commentId)
                .flatMapCompletable { errorManager.validateDeleteCommentResponse(it.code()) }
                .doOnComplete { cache.delete(commentId) }
    }

    /**
     * The entity is built from the caller's fields plus the id assigned by the server, with no
     * second fetch.
     */
    override fun addComment(comment: AddComment.Comment): Single<CommentDataEntity> {
        return service.addComment(comment.documentId, requestFactory.create(comment.text))
                .flatMap { errorManager.validateCreateCommentResponse(it) }
                .flatMap { commentId ->
                    val newComment = CommentResponse(commentId, comment.editedDate, comment.createdDate, comment.authorId, comment.text)
                    cache.put(newComment, comment.documentId)
                    cache.getComment(commentId)
                }
    }
}
