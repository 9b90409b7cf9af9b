/*
 * Deletes one folder by id through the delete-folder repository and emits the strings that
 * deleteFolder produces. The id sits in a mutable field that setData must fill before the
 * observable is built.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.DeleteFolderRepository

import io.reactivex.Observable
import javax.inject.Inject

class DeleteFolder @Inject constructor(private val deleteFolderRepository: DeleteFolderRepository,
                   threadExecutor: ThreadExecutor,
                   postExecutionThread: PostExecutionThread)
    : UseCase<String>(threadExecutor, postExecutionThread) {

    /**
     * An empty string means the id was never set. Building in that state throws
     * IllegalArgumentException synchronously.
     */
    private var folderId: String = ""

    override fun buildUseCaseObservable(): Observable<String> {

        if (folderId.isEmpty()) {
            throw IllegalArgumentException("Argument in EraseFolder class mustn't be empty.")
        }

        return deleteFolderRepository.deleteFolder(folderId)
    }

    fun setData(folderId: String) {
        this.folderId = folderId
    }
}
