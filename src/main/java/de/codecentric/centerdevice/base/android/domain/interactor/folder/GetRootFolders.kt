/*
 * Supplies the top-level folder list by delegating to FoldersRepository.getSharedFolders. There
 * are no parameters to set before building.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetRootFolders @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val foldersRepository: FoldersRepository
) : UseCase<List<FolderDomain>>(threadExecutor, postExecutionThread) {

    /**
     * No setData step is needed. Each build calls getSharedFolders again, and this class keeps no
     * state between runs.
     */
    override fun buildUseCaseObservable(): Observable<List<FolderDomain>> =
            foldersRepository.getSharedFolders()
}
