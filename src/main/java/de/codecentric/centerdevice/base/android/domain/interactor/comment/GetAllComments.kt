/*
 * Loads every comment of a document and pairs the list with the id of the currently active user.
 * Both repository streams are combined with zip, so each emission waits for one new value from
 * each source. QueryParams wraps just the document id and, unlike the other comment params,
 * applies no blank check.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.comment

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.ObservableUseCase
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.domain.repository.CommentRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetAllComments @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val commentRepository: CommentRepository,
        private val tenantsRepository: TenantsRepository
) : ObservableUseCase<GetAllComments.QueryParams?, Pair<List<CommentDomain>, String>>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: QueryParams?): Observable<Pair<List<CommentDomain>, String>> {
        return params?.let {
            // zip pairs values by position, the first comment list with the first user id and so
            // on, so the result emits no more often than the slower of the two streams.
            Observable.zip(commentRepository.getAllComments(params.documentId),
                    tenantsRepository.currentActiveUserId,
                    BiFunction { allComments: List<CommentDomain>, userId: String ->
                        Pair(allComments, userId)
                    })
        } ?: Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }

    class QueryParams private constructor(val documentId: String) {

        companion object {
            fun from(documentId: String): QueryParams {
                return QueryParams(documentId)
            }
        }
    }
}
