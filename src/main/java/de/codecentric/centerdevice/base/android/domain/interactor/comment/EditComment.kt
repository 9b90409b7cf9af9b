/*
 * Replaces the text of an existing comment and returns the updated CommentDomain from the
 * repository as a Single. The document id, comment id and new text travel together in QueryParams,
 * whose private constructor forces every instance through the validating from factory.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.comment

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.domain.repository.CommentRepository
import io.reactivex.Single
import javax.inject.Inject

class EditComment @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val commentRepository: CommentRepository
) : SingleUseCase<CommentDomain, EditComment.QueryParams?>(threadExecutor, postExecutionThread) {

    /**
     * A null QueryParams becomes an error Single instead of an exception, the same way AddComment
     * and DeleteComment report missing params.
     */
    override fun buildUseCaseSingle(params: QueryParams?): Single<CommentDomain> {
        return params?.let {
            commentRepository.editComment(it.documentId, it.commentId, it.newComment)
        } ?: Single.error(IllegalArgumentException("Query params mustn't be null."))
    }

    class QueryParams private constructor(val documentId: String, val commentId: String, val newComment: String) {

        companion object {

            fun from(documentId: String, commentId: String, newComment: String): QueryParams {
                // Empty or whitespace-only new text is rejected here with
                // IllegalArgumentException, before any repository call.
                if (documentId.isNullOrBlank() || commentId.isNullOrBlank() || newComment.isNullOrBlank()) {
                    throw IllegalArgumentException("Invalid parameters for edit comment request!!!")
                }
                return QueryParams(documentId, commentId, newComment)
            }
        }
    }
}
