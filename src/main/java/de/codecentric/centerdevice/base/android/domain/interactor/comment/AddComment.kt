/*
 * Adds a comment to a document for the current user: the active tenant supplies the author id, a
 * Comment is built from it and the validated Params, and the comment the repository saves comes
 * back as a CommentDomain in a Single. Params exist only through Params.from, which rejects blank
 * input before the use case runs.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.comment

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.domain.repository.CommentRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

class AddComment @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val commentRepository: CommentRepository,
        private val tenantsRepository: TenantsRepository
) : SingleUseCase<CommentDomain, AddComment.Params?>(threadExecutor, postExecutionThread) {

    /**
     * Null params give an error Single instead of a throw, and a tenant with a null userId fails
     * the map step. firstOrError keeps just the first saved comment and errors if the tenant
     * stream ends with none.
     */
    override fun buildUseCaseSingle(params: Params?): Single<CommentDomain> {
        return params?.let {
            tenantsRepository.currentActiveTenant
                    .map { comment(params.documentId, params.comment, it.userId!!) }
                    .flatMapSingle { commentRepository.addComment(it) }
                    .firstOrError()
        } ?: Single.error(IllegalArgumentException("Params mustn't be null at AddComment class"))
    }

    class Comment(
            val documentId: String,
            val text: String,
            val authorId: String,
            val createdDate: Date = Date(),
            val editedDate: Date = createdDate)

    class Params private constructor(val documentId: String, val comment: String) {

        companion object {

            fun from(documentId: String, comment: String): Params {
                if (documentId.isNullOrBlank() || comment.isNullOrBlank()) {
                    throw IllegalArgumentException("Invalid parameters for add comment request!!!")
                }
                return Params(documentId, comment)
            }
        }
    }
}
