/*
 * Loads a page of documents from DocumentsRepository using an offset, a row count and a
 * SortCriteria. setData must supply all three before the observable is built, and the values stay
 * in place for later builds until setData runs again.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetAllDocuments @Inject constructor(threadExecutor: ThreadExecutor,
                       postExecutionThread: PostExecutionThread,
                       private val documentsRepository: DocumentsRepository)
    : UseCase<List<DocumentDomain>>(threadExecutor,postExecutionThread){

    /**
     * -1 marks an unset value; offset and rows start there and only setData replaces them.
     */
    private var offset: Int = -1
    private var rows: Int =-1
    private var sortCriteria: SortCriteria? =null

    fun setData(offset: Int, rows: Int,sortCriteria: SortCriteria){
        this.offset =  offset
        this.rows=  rows
        this.sortCriteria = sortCriteria
    }

    override fun buildUseCaseObservable(): Observable<List<DocumentDomain>> {
        // The error branch is taken only when both values are -1; offset -1 with rows 20, for
        // example, still reaches the repository. After setData, sortCriteria is non-null because
        // its parameter is non-nullable, so the !! below holds.
        return if (offset == -1 && rows ==-1) {
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else {
            documentsRepository.getDocuments(offset, rows,sortCriteria!!)
        }
    }
}
