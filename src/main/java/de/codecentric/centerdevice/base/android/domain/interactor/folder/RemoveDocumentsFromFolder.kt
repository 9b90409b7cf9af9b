/*
 * Removes a list of documents from a folder and emits a single List<String> result from
 * FoldersRepository.removeFromFolder. Callers build a Params through Params.from and pass it to
 * buildUseCaseSingle.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Single
import javax.inject.Inject

class RemoveDocumentsFromFolder @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val foldersRepository: FoldersRepository)
    : SingleUseCase<List<String>, RemoveDocumentsFromFolder.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseSingle(params: Params?): Single<List<String>> {
        // When params is null, let is skipped and removal stays null. The elvis on the next line
        // then turns that into an erroring Single instead of throwing.
        val removal = params?.let { foldersRepository.removeFromFolder(params.folderId, params.documentIds, params.removeFromCollection) }
        return removal ?: Single.error(Exception("document ids cannot be null"))
    }

    /**
     * The private constructor leaves Params.from as the only way to build one. All three fields
     * are read-only after construction.
     */
    class Params private constructor(val folderId: String, val documentIds: List<String>, val removeFromCollection: Boolean) {
        companion object {
            fun from(folderId: String, documentIds: List<String>, removeFromCollection: Boolean) = Params(folderId, documentIds, removeFromCollection)
        }
    }
}
