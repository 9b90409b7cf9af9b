/*
 * Builds a checklist of every known tag, each flagged by whether all selected documents carry it.
 * The full tag list and the shared document tags are fetched as two Singles and zipped, so the
 * result appears only once both have finished.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.tags

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository
import de.codecentric.centerdevice.base.android.domain.repository.TagRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetAllTagsForDocuments @Inject constructor(
    private val documentRepository: DocumentsRepository,
    private val tagRepository: TagRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<List<Pair<String, Boolean>>, GetAllTagsForDocuments.Params>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseSingle(params: Params?): Single<List<Pair<String, Boolean>>> {

        // Throws IllegalArgumentException while the Single is being built, before any stream
        // exists.
        requireNotNull(params) { "Params mustn't be null" }

        // singleOrError needs the tag stream to complete after exactly one list. No list, several
        // lists or an error all fall back to an empty list, which makes the whole result empty.
        val allTagsSingle =
            tagRepository.getTags().singleOrError().onErrorReturn { emptyList() }

        return Single.zip(allTagsSingle,
            getDocumentTags(params),
            // Pair every known tag with whether all given documents carry it
            BiFunction { allTags, documentTags ->
                allTags.map { tag ->
                    Pair(tag, tag.containedIn(documentTags))
                }
            })

    }

    private fun String.containedIn(list: List<String>): Boolean = list.contains(this)

    // Tags shared by every requested document
    private fun getDocumentTags(params: Params): Single<List<String>> {
        // Concatenates all documents' tag lists, groups equal tags, and keeps a tag when its group
        // size equals the number of ids. For two ids with tags [a,b] and [b,c], the groups are
        // a:1, b:2 and c:1, so only b survives.
        return if (params.documentIds.isNotEmpty()) documentRepository.getDocuments(
            params.documentIds
        )
            .flatMap { Observable.fromIterable(it) }
            .map { it.tags }
            .reduce { first, others -> first + others }
            .map { it.groupBy { it } }
            .flatMapObservable { Observable.fromIterable(it.values) }
            .filter { it.size == params.documentIds.size }
            .map { it.first() }
            .toList()
        else
            Single.just(mutableListOf())
    }

    class Params private constructor(val documentIds: List<String>) {
        companion object {
            /**
             * A null list becomes empty, which yields no shared tags, so every tag is paired with
             * false.
             */
            fun from(list: List<String>?) = Params(list ?: emptyList())
        }
    }
}
