/*
 * Renames a folder. The caller first stores the folder id and new name with setData, and
 * buildUseCaseObservable passes both to FoldersRepository.renameFolder. That call's Observable
 * emits a pair of strings.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Observable
import javax.inject.Inject

class RenameFolder @Inject constructor(
        private val foldersRepository: FoldersRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase<Pair<String, String>>(threadExecutor, postExecutionThread) {

    private var folderId: String? = null
    private var newFolderName: String? = null

    override fun buildUseCaseObservable(): Observable<Pair<String, String>> {
        // Unlike GetNestedFolders, a missing argument makes buildUseCaseObservable throw directly
        // instead of returning an erroring Observable.
        if (folderId == null || newFolderName == null) {
            throw IllegalArgumentException("Arguments mustn't be null in RenameFolder usecase.")
        }
        return foldersRepository.renameFolder(this.folderId!!, this.newFolderName!!)
    }

    /**
     * Both values are set in one call, so after the first setData neither field can be null on its
     * own.
     */
    fun setData(folderId: String, newFolderName: String) {
        this.folderId = folderId
        this.newFolderName = newFolderName
    }
}
