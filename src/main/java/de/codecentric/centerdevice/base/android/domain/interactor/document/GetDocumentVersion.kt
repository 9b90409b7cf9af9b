/*
 * Fetches one version of a document as a Single of DocumentDetailsDomain. Its input travels as a
 * Params object passed into buildUseCaseSingle rather than through a setter. That object can only
 * be made through Params.from, and a null Params yields an error Single.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository

import io.reactivex.Single
import javax.inject.Inject

class GetDocumentVersion @Inject constructor(threadExecutor: ThreadExecutor,
                         postExecutionThread: PostExecutionThread,
                         private val documentRepository: DocumentsRepository)
    : SingleUseCase<DocumentDetailsDomain, GetDocumentVersion.Params>(threadExecutor, postExecutionThread) {

    class Params private constructor(val documentId: String, val version: Int) {
        companion object {
            fun from(documentId: String, version: Int): GetDocumentVersion.Params {
                // A blank id such as "" or "   " throws at once in the caller, before any Single
                // exists; the version is passed on unchecked.
                if (documentId.isBlank()) throw IllegalArgumentException("Invalid parameters for get version request!!!")
                return GetDocumentVersion.Params(documentId = documentId, version = version)
            }
        }
    }

    override fun buildUseCaseSingle(params: Params?): Single<DocumentDetailsDomain> =
         params?.let {
            // The repository takes the version first and the id second, the reverse of the Params
            // order.
            documentRepository.getDocumentBy(params.version, params.documentId)
        }?: Single.error(IllegalArgumentException("Params mustn't be null at GetDocumentVersion class"))
}
