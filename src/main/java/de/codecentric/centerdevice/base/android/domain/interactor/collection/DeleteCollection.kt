/*
 * Use case that deletes a collection by id through the delete-collection repository and emits the
 * String that repository returns. The id is held in a field set by setData, which must run before
 * the observable is built. If setData never ran, the stream fails with an IllegalArgumentException
 * naming this class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.DeleteCollectionRepository

import io.reactivex.Observable
import javax.inject.Inject

class DeleteCollection @Inject constructor(threadExecutor: ThreadExecutor,
                       postExecutionThread: PostExecutionThread,
                       private val deleteCollectionRepository: DeleteCollectionRepository)
    : UseCase<String>(threadExecutor, postExecutionThread) {

    private var collectionId: String? = null

    /**
     * Both branches return explicitly. The function ends inside let when an id is set, and falls
     * through to the error only when the id is null.
     */
    public override fun buildUseCaseObservable(): Observable<String> {
        collectionId?.let { collectionId ->
            return deleteCollectionRepository.deleteCollection(collectionId)
        } ?: return Observable.error(IllegalArgumentException("CollectionId mustn't be null in ${DeleteCollection::class.java.simpleName}"))
    }

    fun setData(collectionId: String) {
        this.collectionId = collectionId
    }

}
