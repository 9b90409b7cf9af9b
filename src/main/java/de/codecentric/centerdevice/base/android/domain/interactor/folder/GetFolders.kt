/*
 * Lists the folders of one collection from the folders repository. The collection id must be
 * stored with setCollectionId before building. Without it, the observable fails with
 * IllegalArgumentException, delivered as an error rather than thrown.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetFolders @Inject constructor(threadExecutor: ThreadExecutor,
                 postExecutionThread: PostExecutionThread,
                 private val foldersRepository: FoldersRepository) : UseCase<List<FolderDomain>>(threadExecutor, postExecutionThread) {

    private var collectionId: String? = null

    fun setCollectionId(collectionId: String) {
        this.collectionId = collectionId
    }

    override fun buildUseCaseObservable(): Observable<List<FolderDomain>> {
        // The let block runs only for a non-null id; otherwise the run block supplies the error
        // observable.
        return collectionId?.let {
            foldersRepository.getFolders(it)
        } ?: run {
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        }
    }

}
