/*
 * Withdraws sharing from a folder. This mirrors ShareFolder: setData stores an
 * UnShareFolderDomainRequest, and buildUseCaseObservable forwards it to
 * FoldersRepository.unShareFolder, which emits FolderUnShareStatus. The stored request persists
 * across builds.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Observable
import javax.inject.Inject

class UnShareFolder @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val foldersRepository: FoldersRepository
) : UseCase<FolderUnShareStatus>(threadExecutor, postExecutionThread) {

    private var unShareRequest: UnShareFolderDomainRequest? = null

    /**
     * A missing request makes the elvis throw IllegalArgumentException synchronously at build
     * time. No Observable is returned in that case.
     */
    override fun buildUseCaseObservable(): Observable<FolderUnShareStatus> =
            unShareRequest?.let { foldersRepository.unShareFolder(it) }
                    ?: throw IllegalArgumentException("Folder unshare request mustn't be null in the GetFolder usecase")

    /**
     * This setter must run before building. Calling it again overwrites the earlier request for
     * all later builds.
     */
    fun setData(unShareRequest: UnShareFolderDomainRequest) {
        this.unShareRequest = unShareRequest
    }
}
