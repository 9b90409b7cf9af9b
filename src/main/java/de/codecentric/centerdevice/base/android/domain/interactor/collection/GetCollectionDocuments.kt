/*
 * Use case that fetches one page of a collection's documents from the collections repository. It
 * takes a flag selecting local data, an offset, a row count and a sort order. setData stores all
 * five values at once and must be called before the observable is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetCollectionDocuments @Inject constructor(threadExecutor: ThreadExecutor,
                             postExecutionThread: PostExecutionThread,
                             private val collectionsRepository: CollectionsRepository)
    : UseCase<List<DocumentDomain>>(threadExecutor, postExecutionThread) {

    private var local: Boolean = false
    private var collectionId: String? = null
    /**
     * offset and rows start at -1 and are passed to the repository exactly as stored. No range
     * check is made here.
     */
    private var offset: Int = -1
    private var rows: Int = -1
    private var sortCriteria: SortCriteria? = null

    public override fun buildUseCaseObservable(): Observable<List<DocumentDomain>> {
        // Unlike the other collection use cases, a missing value is not turned into an error
        // stream. If setData was never called, the !! operators throw a NullPointerException while
        // the observable is being built, instead of the stream emitting onError.
        return collectionsRepository.getCollectionDocuments(local, collectionId!!, offset, rows, sortCriteria!!)
    }

    fun setData(local: Boolean, collectionId: String, offset: Int, rows: Int, sortCriteria: SortCriteria) {
        this.local = local
        this.collectionId = collectionId
        this.offset = offset
        this.rows = rows
        this.sortCriteria = sortCriteria
    }
}
