/*
 * Gives each folder in a list a readable textPath by turning the folder ids in its path into
 * names. The path ids of every input folder are concatenated into one CSV string and fetched with
 * a single repository call. The results become an id-to-folder lookup table. Each input folder
 * then gets its root collection name followed by the looked-up names, joined with slashes. The
 * same list is returned with its elements changed in place.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.pathIdsToCSVString
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class GetFoldersWithPaths @Inject constructor(
    threadExecutor: ThreadExecutor,
    private val foldersRepository: FoldersRepository,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<List<FolderDomain>?, List<FolderDomain>?>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseSingle(list: List<FolderDomain>?): Single<List<FolderDomain>?> {
        // A null list is treated as empty here and produces an empty list at the end.
        val observable = Observable.fromIterable(list ?: emptyList())
            .map({ it.path ?: emptyList() })
        return createStringPath(observable)
            .let { getFoldersFromPath(it) }
            .map { it.toMap() }
            .map { folderLookupTable: Map<String, FolderDomain> ->
                if (list == null) emptyList() else addPathsFrom(
                    list,
                    folderLookupTable
                )
            }
    }

    private fun createStringPath(observable: Observable<List<String>>): Observable<String> {
        return observable
            .reduce({ firstFolder: List<String>, secondFolder: List<String> ->
                firstFolder + secondFolder
            })
            .map { if (it.isNotEmpty()) it.pathIdsToCSVString else "" }
            .toObservable()
    }

    private fun getFoldersFromPath(observable: Observable<String>): Single<List<Pair<String, FolderDomain>>> {
        return observable
            .flatMap { foldersRepository.getFoldersByIds("", it) }
            .flatMap { Observable.fromIterable(it) }
            .map { folder -> folder.id to folder }
            .toList()
    }

    private fun addPathsFrom(list: List<FolderDomain>,
                             map: Map<String, FolderDomain>): List<FolderDomain> {
        // The apply call returns the input list itself, so callers see the original FolderDomain
        // objects mutated, not copies.
        return list.apply {
            forEach { domain ->
                domain.textPath = createPath(domain, map)
                addPathSlashIfNeeded(domain)
            }
        }
    }

    private fun createPath(domain: FolderDomain, map: Map<String, FolderDomain>) =
        (domain.path ?: emptyList())
            .map { map[it]?.name ?: "" }
            .fold(domain.rootCollectionName) { acc, next -> "$acc/$next" }
            .removePrefix("//")

}
