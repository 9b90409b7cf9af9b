/*
 * Builds a paged, sorted request for one user's documents from values stored by setData, which has
 * to be called before the observable is built.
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

class GetMyDocuments @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val documentsRepository: DocumentsRepository) :
        UseCase<List <DocumentDomain>>(threadExecutor, postExecutionThread){

    private var sortCriteria: SortCriteria? = null

    private var userId: String? = null
    /**
     * -1 marks offset and rows as not yet set.
     */
    private var offset: Int = -1
    private var rows: Int = -1

    fun setData(userId: String, offset: Int, rows: Int, sortCriteria: SortCriteria) {
        this.userId = userId
        this.offset = offset
        this.rows = rows
        this.sortCriteria = sortCriteria
    }

    override fun buildUseCaseObservable(): Observable<List<DocumentDomain>> {

        // The error is returned only when offset and rows are both -1 and userId is null, which is
        // the state before any setData call. Once setData has run, all four fields hold the given
        // values.
        if (offset == -1 && rows == -1 && userId == null)
            return Observable.error(IllegalArgumentException("parameters for request are not set!!!"))

        // The non-null assertions rely on setData having assigned userId and sortCriteria
        // together.
        return documentsRepository.getUserDocuments(userId!!, offset, rows, sortCriteria!!)
    }
}
