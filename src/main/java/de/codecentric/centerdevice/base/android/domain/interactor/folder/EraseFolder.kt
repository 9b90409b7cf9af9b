/*
 * Erases one folder by id through the delete-folder repository and emits FolderDeletionStatus
 * values. DeleteFolder calls deleteFolder on the same repository and emits strings instead. A
 * non-empty id must be stored with setData before the observable is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderDeletionStatus
import de.codecentric.centerdevice.base.android.domain.repository.DeleteFolderRepository

import io.reactivex.Observable
import javax.inject.Inject

class EraseFolder @Inject constructor(private val deleteFolderRepository: DeleteFolderRepository,
                  threadExecutor: ThreadExecutor,
                  postExecutionThread: PostExecutionThread)
    : UseCase<FolderDeletionStatus>(threadExecutor, postExecutionThread) {

    private var folderId: String = ""

    override fun buildUseCaseObservable(): Observable<FolderDeletionStatus> {

        // An empty id, including the initial value when setData never ran, throws here rather than
        // producing an error observable.
        if (folderId.isEmpty()) {
            throw IllegalArgumentException("Argument in EraseFolder class mustn't be empty.")
        }

        return deleteFolderRepository.eraseFolder(folderId)
    }

    fun setData(folderId: String) {
        this.folderId = folderId
    }
}
