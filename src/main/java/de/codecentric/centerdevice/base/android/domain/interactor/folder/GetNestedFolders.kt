/*
 * Loads the folders nested under one root folder as an Observable list of FolderDomain. The caller
 * stores the root id with setData, then buildUseCaseObservable passes it to
 * FoldersRepository.getNestedFolders. The id stays on the instance, so later builds reuse the last
 * id set.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetNestedFolders @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val foldersRepository: FoldersRepository
) : UseCase<List<FolderDomain>>(threadExecutor, postExecutionThread) {

    private var rootFolderId: String? = null

    override fun buildUseCaseObservable(): Observable<List<FolderDomain>> {
        rootFolderId?.let {
            return foldersRepository.getNestedFolders(rootFolderId!!)
        }
        // Reached only when setData was never called. The failure is emitted through the stream as
        // an error, not thrown from this method.
        return Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }

    fun setData(rootFolderId: String) {
        this.rootFolderId = rootFolderId
    }

}
