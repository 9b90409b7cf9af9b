/*
 * Use case that erases a collection by id through the same delete-collection repository as
 * DeleteCollection, but via eraseCollection, emitting a CollectionDeletionStatus instead of a
 * String. Callers store the id with setData before execution. Without it, the stream errors with
 * an IllegalArgumentException naming this class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionDeletionStatus
import de.codecentric.centerdevice.base.android.domain.repository.DeleteCollectionRepository

import io.reactivex.Observable
import javax.inject.Inject

class EraseCollection @Inject constructor(threadExecutor: ThreadExecutor,
                      postExecutionThread: PostExecutionThread,
                      private val deleteCollectionRepository: DeleteCollectionRepository)
    : UseCase<CollectionDeletionStatus>(threadExecutor, postExecutionThread) {

    /**
     * Null until setData runs. The stored id persists across executions until it is overwritten.
     */
    private var collectionId: String? = null

    /**
     * let yields the repository stream when an id is set, and the elvis operator substitutes the
     * error only for a null id.
     */
    public override fun buildUseCaseObservable(): Observable<CollectionDeletionStatus> {
        return collectionId?.let { deleteCollectionRepository.eraseCollection(it) }
                ?: Observable.error(IllegalArgumentException("CollectionId mustn't be null in ${EraseCollection::class.java.simpleName}"))
    }

    fun setData(collectionId: String) {
        this.collectionId = collectionId
    }
}
