/*
 * Adds and removes tags on a set of documents as one Single. Callers create Params through from,
 * and buildUseCaseSingle checks them with areValid. It then starts the add call and the remove
 * call together and zips their string lists into a Pair, with the add result first. A side whose
 * tag list is empty never reaches the repository and yields an empty list.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class TagDocuments @Inject constructor(private val documentRepository: DocumentsRepository,
                   threadExecutor: ThreadExecutor,
                   postExecutionThread: PostExecutionThread)
    : SingleUseCase<Pair<List<String>, List<String>>, TagDocuments.Params>(threadExecutor, postExecutionThread) {

    /**
     * The constructor is private, so from is the only way to create Params outside this class.
     */
    class Params private constructor(val documentIds: List<String>,
                                                                   val tagsToAdd: List<String>,
                                                                   val tagsToRemove: List<String>) {

        companion object {
            fun from(documentIds: List<String>,
                     tagsToAdd: List<String>,
                     tagsToRemove: List<String>): Params {
                return Params(documentIds, tagsToAdd, tagsToRemove)
            }
        }

        /**
         * Params are valid when the documents list is not empty and at least one tag is to be
         * added or removed. For example, tagsToAdd [a], tagsToRemove [] and documentIds [d1] pass,
         * while an empty documentIds list fails whatever tags are given.
         */
        fun areValid() = tagsToAdd.union(tagsToRemove).isNotEmpty() && documentIds.isNotEmpty()
    }

    override fun buildUseCaseSingle(params: Params?): Single<Pair<List<String>, List<String>>> {
        // Null params and invalid params both fall through to the Single.error below, so bad input
        // arrives as an emitted error and is not thrown.
        return params?.let { if(it.areValid()) it else null }?.let {
            // Zip emits only after both sides succeed; an error from either side fails the whole
            // Single.
            Single.zip(
                    addTagsToDocuments(it.documentIds, it.tagsToAdd),
                    removeTagsFromDocuments(it.documentIds, it.tagsToRemove),
                    BiFunction {
                        failedDocumentForTagAdding: List<String>, failedDocumentForTagRemoving: List<String> ->
                        Pair(failedDocumentForTagAdding, failedDocumentForTagRemoving)
                    })
        } ?: Single.error(IllegalArgumentException("Invalid parameters in TagDocuments use case"))
    }

    private fun addTagsToDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>>{
        return tags.takeIf { it.isNotEmpty() }?.let { documentRepository.addTagsToDocuments(documentIds, it) }
            ?: Single.just(emptyList())
    }

    private fun removeTagsFromDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>>{
        return tags.takeIf { it.isNotEmpty() }?.let { documentRepository.removeTagsFromDocuments(documentIds, it) }
            ?: Single.just(emptyList())
    }

}
