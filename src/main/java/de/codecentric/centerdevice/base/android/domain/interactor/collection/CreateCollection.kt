/*
 * Use case that creates a collection whose name was set beforehand via setData, and emits the
 * String the repository returns. setData must be called before the observable is built, otherwise
 * the stream errors with an IllegalArgumentException.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository

import io.reactivex.Observable
import javax.inject.Inject

class CreateCollection @Inject constructor(threadExecutor: ThreadExecutor,
                       postExecutionThread: PostExecutionThread,
                       private val collectionsRepository: CollectionsRepository)
    : UseCase<String>(threadExecutor, postExecutionThread) {

    /**
     * Null until setData runs. The name is not checked for emptiness, and it stays stored after
     * execution, so later builds reuse it.
     */
    private var collectionName: String? = null

    public override fun buildUseCaseObservable(): Observable<String> {
        return collectionName?.let { collectionsRepository.createCollection(it) }
                ?: Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }

    fun setData(collectionName: String) {
        this.collectionName = collectionName
    }

}
