/*
 * Deletes one comment from a document through the comment repository and exposes the outcome as a
 * Completable. Params, which only Params.from can create, carry the document and comment ids and
 * are checked for blank values before the use case is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.comment

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.repository.CommentRepository
import io.reactivex.Completable
import javax.inject.Inject

class DeleteComment @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val commentRepository: CommentRepository
) : CompletableUseCase<DeleteComment.Params?>(threadExecutor, postExecutionThread) {

    /**
     * Null params are reported as an error Completable, so callers see the failure through the
     * stream rather than as a thrown exception.
     */
    override fun buildUseCaseObservable(params: Params?): Completable {
        return params?.let {
            commentRepository.deleteComment(it.documentId, it.commentId)
        } ?: Completable.error(IllegalArgumentException("Params mustn't be null at DeleteComment use case"))
    }

    class Params private constructor(val documentId: String, val commentId: String) {

        companion object {

            fun from(documentId: String, commentId: String): Params {
                // A whitespace-only id such as " " counts as blank and throws here, synchronously
                // in the caller.
                if (documentId.isNullOrBlank() || commentId.isNullOrBlank()) {
                    throw IllegalArgumentException("Invalid parameters for delete comment request!!!")
                }
                return Params(documentId, commentId)
            }
        }
    }
}
