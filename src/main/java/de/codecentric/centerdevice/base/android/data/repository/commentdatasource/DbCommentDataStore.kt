/*
 * Comment store used when no network is available. Reads are served from the comment cache, while
 * every write operation fails at once with an offline-specific exception, so nothing is queued and
 * no request is made.
 */
package de.codecentric.centerdevice.base.android.data.repository.commentdatasource

import de.codecentric.centerdevice.base.android.data.cache.commentcache.CommentCache
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.data.exception.CreateCommentWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.DeleteCommentWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.EditCommentWhileOfflineException
import de.codecentric.centerdevice.base.android.domain.interactor.comment.AddComment
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class DbCommentDataStore(private val cache: CommentCache) : CommentDataStore {

    /**
     * Returns whatever the cache holds for the document; it is never refreshed from the server
     * here.
     */
    override fun getAllComments(documentId: String): Observable<List<CommentDataEntity>> {
        return cache.getCommentsFor(documentId)
    }

    /**
     * Callers can tell an offline rejection from a server failure by the exception type, since the
     * REST store raises different errors for the same operations.
     */
    override fun editComment(documentId: String, commentId: String, newComment: String): Single<CommentDataEntity> {
        return Single.error(EditCommentWhileOfflineException("Comment can't be edited while app has no internet connection."))
    }

    override fun deleteComment(documentId: String, commentId: String): Completable {
        return Completable.error(DeleteCommentWhileOfflineException("Comment can't be deleted while app has no internet connection."))
    }

    override fun addComment(comment: AddComment.Comment): Single<CommentDataEntity> {
        return Single.error(CreateCommentWhileOfflineException("Comment can't be added to document while app has no internet connection."))
    }
}
