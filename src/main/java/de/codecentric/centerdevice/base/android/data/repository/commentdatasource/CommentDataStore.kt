/*
 * Comment operations on one document: getAllComments streams the comments as CommentDataEntity
 * lists, editing and adding return the resulting entity once through a Single, and deleteComment
 * only signals completion or an error through a Completable.
 */
package de.codecentric.centerdevice.base.android.data.repository.commentdatasource

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.domain.interactor.comment.AddComment
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a data store from where data about comments is retrieved.
 */
interface CommentDataStore {

    fun getAllComments(documentId: String): Observable<List<CommentDataEntity>>

    fun editComment(documentId: String, commentId: String, newComment: String): Single<CommentDataEntity>

    fun deleteComment(documentId: String, commentId: String): Completable

    fun addComment(comment: AddComment.Comment): Single<CommentDataEntity>
}
