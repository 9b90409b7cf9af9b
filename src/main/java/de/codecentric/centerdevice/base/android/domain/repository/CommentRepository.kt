/*
 * Declares comment operations on a document. Adding and editing return the resulting CommentDomain
 * as a Single, listing may emit repeatedly as an Observable, and deletion is a Completable that
 * carries no value, only success or an error.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.interactor.comment.AddComment
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a Repository for Comment related data.
 */
interface CommentRepository {

    fun addComment(comment: AddComment.Comment): Single<CommentDomain>

    fun getAllComments(documentId: String): Observable<List<CommentDomain>>

    fun deleteComment(documentId: String, commentId: String): Completable

    fun editComment(documentId: String, commentId: String, newCommentText: String): Single<CommentDomain>
}
