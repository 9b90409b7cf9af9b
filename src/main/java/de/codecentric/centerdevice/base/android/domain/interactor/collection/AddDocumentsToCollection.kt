/*
 * Single-shot use case that asks the collections repository to add a list of document ids to one
 * collection and emits the resulting list of strings. Params can only be built through the from
 * factory because the constructor is private, and they are passed on each execution. A missing
 * Params produces an error Single without calling the repository.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository

import io.reactivex.Single
import javax.inject.Inject

class AddDocumentsToCollection @Inject constructor(threadExecutor: ThreadExecutor,
                               postExecutionThread: PostExecutionThread,
                               private val collectionsRepository: CollectionsRepository)
    : SingleUseCase<List<String>, AddDocumentsToCollection.Params>(threadExecutor, postExecutionThread) {

    /**
     * Because of the non-local return inside let, the error branch is reached only when params
     * itself is null. An empty documentIds list is still forwarded to the repository.
     */
    override fun buildUseCaseSingle(params: Params?): Single<List<String>> {
        return params?.let {
            return collectionsRepository.addToCollection(params.collectionId, params.documentIds)
        } ?: Single.error(Exception("document ids cannot be null"))
    }

    class Params private constructor(val collectionId: String, val documentIds: List<String>) {

        companion object {
            fun from(collectionId: String, documentIds: List<String>): Params {
                return Params(collectionId, documentIds)
            }
        }
    }
}
