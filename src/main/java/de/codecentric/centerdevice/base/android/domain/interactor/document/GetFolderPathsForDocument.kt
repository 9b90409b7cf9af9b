/*
 * Loads a document's collections and folders by id, resolves the folder paths, and returns the
 * folders with their paths alongside the collections that none of those folders already belong to.
 * Callers must call setDocumentModel before executing, because buildUseCaseSingle reads the two id
 * lists from mutable fields that start empty. The two repository lookups are combined with
 * Single.zip. The folder list then goes to GetFoldersWithPaths, and its result is updated with the
 * collection list before the collections are filtered.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetFoldersWithPaths
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.pathIdsToCSVString
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetFolderPathsForDocument @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val getFoldersWithPaths: GetFoldersWithPaths,
    private val foldersRepository: FoldersRepository,
    private val collectionsRepository: CollectionsRepository
) : SingleUseCase<Pair<List<FolderDomain>, List<CollectionDetailsDomain>>, Unit>(
    threadExecutor,
    postExecutionThread
) {

    /**
     * These lists are held between setDocumentModel and execution. A later setDocumentModel call
     * replaces both lists, so a shared instance uses the ids from the last caller.
     */
    private var folderIds: List<String> = emptyList()
    private var collectionIds: List<String> = emptyList()

    fun setDocumentModel(folderIds: List<String>, collectionIds: List<String>) {
        this.folderIds = folderIds
        this.collectionIds = collectionIds
    }

    /**
     * Each repository stream goes through singleOrError, so a lookup that emits nothing or more
     * than one list fails the whole result. The BiFunction receives collections first and folders
     * second, and swaps them into a (folders, collections) pair.
     */
    override fun buildUseCaseSingle(params: Unit?):
            Single<Pair<List<FolderDomain>, List<CollectionDetailsDomain>>> =
        Single.zip(
            collectionsRepository.getCollectionsByIds(collectionIds).singleOrError(),
            foldersRepository.getFoldersByIds("", folderIds.pathIdsToCSVString).singleOrError(),
            BiFunction<List<CollectionDetailsDomain>, List<FolderDomain>, Pair<List<FolderDomain>, List<CollectionDetailsDomain>>> { collections, folders ->
                Pair(folders, collections)
            }
        )
            .flatMap { folderAndCollectionList ->
                getFoldersWithPaths(folderAndCollectionList.first)
                    .map {
                        // The collection list is passed in so updateWithFullPath can use it. The
                        // updated folders are also what the collection filter below compares
                        // against.
                        val foldersUpdated = it.updateWithFullPath(folderAndCollectionList.second)
                        Pair(
                            foldersUpdated,
                            getCollectionPaths(folderAndCollectionList.second, foldersUpdated)
                        )
                    }
            }

    // Keeps only the collections that are not the root collection of any of the given folders
    private fun getCollectionPaths(
        collectionDomains: List<CollectionDetailsDomain>,
        folderDomains: List<FolderDomain>
    ): List<CollectionDetailsDomain> {
        // For example, folders with root ids [c1, c1] and collections c1 and c2 leave only c2. A
        // collection matched by several folders is removed once, and an empty folder list keeps
        // every collection.
        val containedCollections = folderDomains.map { it.rootCollectionId }
        return collectionDomains.filter { !containedCollections.contains(it.collectionId) }
    }
}
