/*
 * Use case that lists collections from the collections repository in a chosen sort order. setData
 * is optional here because the sort order has a default, so building the observable always has a
 * value to pass.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetRootCollections @Inject constructor(threadExecutor: ThreadExecutor,
                         postExecutionThread: PostExecutionThread,
                         private val collectionsRepository: CollectionsRepository)
    : UseCase<List<CollectionDomain>>(threadExecutor, postExecutionThread) {

    /**
     * Starts as FILENAME_DESC. setData overwrites it, and the new value is kept for all later
     * executions.
     */
    private var sortCriteria: SortCriteria = SortCriteria.FILENAME_DESC

    public override fun buildUseCaseObservable(): Observable<List<CollectionDomain>> {
        return collectionsRepository.getCollectionsBy(sortCriteria)
    }

    fun setData(sortCriteria: SortCriteria) {
        this.sortCriteria = sortCriteria
    }


}
