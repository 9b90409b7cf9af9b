/*
 * Fetches one page of a folder's documents from the folders repository, ordered by the given sort
 * criteria. setFolderId stores the folder id, paging offset, row count and sort criteria together,
 * and it must run before the observable is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetFolderDocuments @Inject constructor(threadExecutor: ThreadExecutor,
                         postExecutionThread: PostExecutionThread,
                         private val foldersRepository: FoldersRepository)
    : UseCase<List<DocumentDomain>>(threadExecutor, postExecutionThread) {

    private var folderId: String? = null
    /**
     * Reading this lateinit field before it is assigned would throw. It is only read when folderId
     * is non-null, and setFolderId always assigns both fields together.
     */
    private lateinit var sortCriteria: SortCriteria
    /**
     * Both offset and rows start at -1 and are passed to the repository unchanged.
     */
    private var offset: Int = -1
    private var rows: Int = -1

    override fun buildUseCaseObservable(): Observable<List<DocumentDomain>> {
        // A missing folder id becomes an error observable, so the failure reaches subscribers
        // through onError rather than being thrown.
        return folderId?.let { id ->
            foldersRepository.getDocumentsInFolder(id, offset, rows, sortCriteria)
        } ?: run {
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        }
    }

    fun setFolderId(folderId: String, offset: Int, rows: Int, sortCriteria: SortCriteria) {
        this.folderId = folderId
        this.offset = offset
        this.rows = rows
        this.sortCriteria = sortCriteria
    }
}
