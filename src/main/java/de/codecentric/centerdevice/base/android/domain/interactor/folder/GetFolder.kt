/*
 * Loads one folder's details by id from the folders repository and emits them as a FolderDomain.
 * The id must be stored with setData first. It stays in a mutable field, so a later setData call
 * replaces it for the next build.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository

import io.reactivex.Observable
import javax.inject.Inject

class GetFolder @Inject constructor(threadExecutor: ThreadExecutor,
                postExecutionThread: PostExecutionThread,
                private val foldersRepository: FoldersRepository)
    : UseCase<FolderDomain>(threadExecutor, postExecutionThread) {

    private var folderId: String? = null

    override fun buildUseCaseObservable(): Observable<FolderDomain> {

        // A null id throws at build time instead of yielding an error observable. This check
        // guarantees the non-null assertion below holds.
        if (folderId == null) {
            throw IllegalArgumentException("Folder id mustn't be null in the GetFolder usecase")
        }

        return foldersRepository.getFolderDetailsBy(folderId!!)
    }

    fun setData(folderId: String) {
        this.folderId = folderId
    }
}
