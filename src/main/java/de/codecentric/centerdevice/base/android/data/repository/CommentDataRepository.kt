/*
 * Implements CommentRepository by handing each call to a data store that the factory creates anew
 * on every call, then converting what the store returns from data entities into domain models
 * through the mapper. Because create() runs inside each method, the store is chosen per call
 * rather than once for the repository. Deletion returns the store's Completable unchanged, since
 * there is no value to map.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.commentdatasource.CommentDataStoreFactory
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.CommentDomainMapper
import de.codecentric.centerdevice.base.android.domain.interactor.comment.AddComment
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.domain.repository.CommentRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class CommentDataRepository @Inject constructor(
    private val factory: CommentDataStoreFactory,
    private val mapper: CommentDomainMapper
) : CommentRepository {

    /**
     * The mapper runs only when the store's Single succeeds, and a store error reaches the caller
     * without touching the mapper.
     */
    override fun addComment(comment: AddComment.Comment): Single<CommentDomain> {
        return factory.create()
            .addComment(comment)
            .map { commentDataEntity ->
                mapper.transform(
                    commentDataEntity
                )
            }
    }

    /**
     * Each list the store emits becomes one domain list through transformList, so a store emitting
     * twice gives the caller two lists.
     */
    override fun getAllComments(documentId: String): Observable<List<CommentDomain>> {
        return factory.create()
            .getAllComments(documentId)
            .map { commentDataEntities ->
                mapper.transformList(
                    commentDataEntities
                )
            }
    }

    override fun deleteComment(documentId: String, commentId: String): Completable {
        return factory.create()
            .deleteComment(documentId, commentId)
    }

    override fun editComment(
        documentId: String,
        commentId: String,
        newCommentText: String
    ): Single<CommentDomain> {
        // Same shape as addComment: the edited entity from the store is mapped to a single domain
        // comment.
        return factory.create()
            .editComment(documentId, commentId, newCommentText)
            .map { commentDataEntity -> mapper.transform(commentDataEntity) }
    }

}
