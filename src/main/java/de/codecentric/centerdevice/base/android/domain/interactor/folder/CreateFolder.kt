/*
 * Creates a folder from a name, a collection id and a parent id, and emits the FolderDomain
 * produced by the repository. Callers must store all three values with setData before the
 * observable is built. The values live in mutable fields, so an instance always builds from the
 * most recent setData call.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository

import io.reactivex.Observable
import javax.inject.Inject

class CreateFolder @Inject constructor(private val foldersRepository: FoldersRepository,
                   threadExecutor: ThreadExecutor,
                   postExecutionThread: PostExecutionThread)
    : UseCase<FolderDomain>(threadExecutor, postExecutionThread) {

    private var folderName: String? = null
    private var collectionId: String? = null
    private var parentId: String? = null

    @Suppress("ThrowsCount")
    override fun buildUseCaseObservable(): Observable<FolderDomain> {
        // If any of the three fields is still null, building throws immediately instead of
        // returning an error observable. The exception therefore reaches whoever calls
        // buildUseCaseObservable, not a subscriber.
        if (parentId != null && folderName != null && collectionId != null) {
            return foldersRepository.createFolder(folderName!!, collectionId!!, parentId!!)
        } else {
            throw IllegalArgumentException("Arguments mustn't be null in CreateFolder usecase.")
        }
    }

    fun setData(folderName: String, collectionId: String, parentId: String) {
        this.folderName = folderName
        this.collectionId = collectionId
        this.parentId = parentId
    }
}
