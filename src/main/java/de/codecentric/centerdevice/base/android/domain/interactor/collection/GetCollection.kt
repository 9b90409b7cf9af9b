/*
 * Use case that loads one collection's details by id from the collections repository and emits
 * them as CollectionDetailsDomain. The id is stored by setData and read when the observable is
 * built, so setData must come first. An id that was never set produces an IllegalArgumentException
 * stream rather than a repository call.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetCollection @Inject constructor(threadExecutor: ThreadExecutor,
                    postExecutionThread: PostExecutionThread,
                    private val collectionsRepository: CollectionsRepository)
    : UseCase<CollectionDetailsDomain>(threadExecutor, postExecutionThread) {

    /**
     * Persists between executions, and each setData call replaces it.
     */
    private var collectionId: String? = null

    fun setData(collectionId: String) {
        this.collectionId = collectionId
    }

    public override fun buildUseCaseObservable(): Observable<CollectionDetailsDomain> {
        // The return inside let ends the function when the id is present, so the error branch only
        // handles a null id.
        collectionId?.let { collectionId ->
            return collectionsRepository.getCollection(collectionId)
        } ?: return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }
}
