/*
 * Reverts a document to a given version as a single-result use case. Its arguments come in a
 * Params object passed at execution, not from stored state.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Single
import javax.inject.Inject

class RevertDocumentVersion @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val documentRepository: DocumentsRepository
) :
    SingleUseCase<String,
            RevertDocumentVersion.Params>(threadExecutor, postExecutionThread) {

    /**
     * A null params becomes an error Single. Otherwise version and documentId are passed to
     * revertTo in that order.
     */
    override fun buildUseCaseSingle(params: Params?): Single<String> =
        params?.let { documentRepository.revertTo(it.version, it.documentId) }
            ?: Single.error(IllegalArgumentException("Params mustn't be null at RevertDocumentVersion class"))

    /**
     * The private constructor forces creation through from, so every Params has a non-blank
     * documentId. The version is not checked, so zero or negative values pass through.
     */
    class Params private constructor(val documentId: String, val version: Int) {

        companion object {
            fun from(documentId: String, version: Int): Params {

                // Blank means empty or whitespace only, for example "  ". This throws when Params
                // is created, before any use case runs.
                if (documentId.isBlank())
                    throw IllegalArgumentException("Invalid parameters for add comment request!!!")

                return Params(documentId, version)
            }
        }
    }
}
