/*
 * Removes a set of documents from one collection by passing the collection id and document ids to
 * the repository. The Single emits whatever list of strings the repository returns. Callers build
 * the input with Params.from.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import io.reactivex.Single
import javax.inject.Inject

class RemoveDocumentsFromCollection @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val collectionsRepository: CollectionsRepository)
    : SingleUseCase<List<String>, RemoveDocumentsFromCollection.Params>(threadExecutor, postExecutionThread) {

    /**
     * Null params give an error Single rather than a thrown exception, so the failure reaches the
     * subscriber's onError.
     */
    override fun buildUseCaseSingle(params: Params?): Single<List<String>> =
            if (params == null) Single.error(Exception("Query params mustn't be null"))
            else collectionsRepository.removeFromCollection(params.collectionId, params.documentIds)

    /**
     * The private constructor leaves from as the only way to create Params. Neither value is
     * checked, so an empty documentIds list is passed to the repository unchanged.
     */
    class Params private constructor(val collectionId: String, val documentIds: List<String>) {
        companion object {

            fun from(collectionId: String, documentIds: List<String>): Params {
                return Params(collectionId, documentIds)
            }
        }
    }
}
