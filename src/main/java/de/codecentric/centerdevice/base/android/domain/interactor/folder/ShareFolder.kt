/*
 * Shares a folder. The caller stores a ShareFolderDomainRequest with setData, and
 * buildUseCaseObservable forwards it to FoldersRepository.shareFolder, which emits
 * FolderShareStatus. The request stays on the instance, so repeated builds resend it.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Observable
import javax.inject.Inject

class ShareFolder @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val foldersRepository: FoldersRepository
) : UseCase<FolderShareStatus>(threadExecutor, postExecutionThread) {

    private var shareRequest: ShareFolderDomainRequest? = null

    /**
     * If no request was set, let is skipped and the elvis throws IllegalArgumentException from
     * this method itself, rather than emitting an error through the stream.
     */
    override fun buildUseCaseObservable(): Observable<FolderShareStatus> =
            shareRequest?.let { foldersRepository.shareFolder(it) }
                    ?: throw IllegalArgumentException("Folder share request mustn't be null in the GetFolder usecase")

    /**
     * This setter must be called before the first build. A later call replaces the request that
     * subsequent builds will send.
     */
    fun setData(shareRequest: ShareFolderDomainRequest) {
        this.shareRequest = shareRequest
    }
}
