/*
 * Adds a list of document ids to a folder through the folders repository and returns the
 * repository's Single of strings unchanged. The folder id and document ids arrive together as a
 * nullable Params. When Params is null, the result is an error Single rather than a thrown
 * exception.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository

import io.reactivex.Single
import javax.inject.Inject

class AddDocumentsToFolder @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val foldersRepository: FoldersRepository
) : SingleUseCase<List<String>, AddDocumentsToFolder.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseSingle(params: Params?): Single<List<String>> {
        return if (params != null) {
            foldersRepository.addToFolder(params.folderId, params.documentIds)
        } else {
            Single.error(Exception("document ids cannot be null"))
        }
    }

    /**
     * The private constructor means Params can only be built through from. That function pairs one
     * folder id with the document ids to add.
     */
    class Params private constructor(val folderId: String, val documentIds: List<String>) {

        companion object {
            fun from(folderId: String, documentIds: List<String>) = Params(folderId, documentIds)
        }
    }

}
