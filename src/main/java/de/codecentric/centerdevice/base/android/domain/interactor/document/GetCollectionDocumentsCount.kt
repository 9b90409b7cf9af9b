/*
 * Asks CollectionsRepository for the document count of one collection and emits it as a Long. The
 * collection id is stored through setCollectionId and read only when the observable is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository

import io.reactivex.Observable
import javax.inject.Inject

/**
 * Returns the amount of document in particular collecions.
 */
class GetCollectionDocumentsCount @Inject constructor(threadExecutor: ThreadExecutor,
                                  postExecutionThread: PostExecutionThread,
                                  private val collectionsRepository: CollectionsRepository
                                 ):UseCase<Long>(threadExecutor,postExecutionThread){

    /**
     * Null until setCollectionId runs; the last id set is reused by every later build on this
     * instance.
     */
    private var collectionId: String? = null

    fun setCollectionId( collectionId: String){
        this.collectionId = collectionId
    }

    override fun buildUseCaseObservable(): Observable<Long> {
        // An unset id becomes an error observable, so the failure reaches subscribers through
        // onError instead of being thrown here.
        return if (collectionId == null){
            Observable.error(IllegalArgumentException("collection id cannot be null"))
        }else{
            collectionsRepository.getCollectionDocumentsCount(collectionId!!)
        }
    }
}
