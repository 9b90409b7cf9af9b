/*
 * Declares local storage of comments keyed by document. Writes take server responses together with
 * the id of the document they belong to, which matches CommentData's document reference. Reads
 * return an Observable for one document's list and a Single for one comment.
 */
package de.codecentric.centerdevice.base.android.data.cache.commentcache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CommentDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.commentsResponse.CommentResponse
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Comments of the documents of the selected tenant.
 */
interface CommentCache {

    fun getCommentsFor(documentId: String): Observable<List<CommentDataEntity>>

    fun getComment(commentId: String): Single<CommentDataEntity>

    fun put(response: CommentResponse, documentId: String)

    fun putAll(responses: List<CommentResponse>, documentId: String)

    fun delete(commentId: String)
}
