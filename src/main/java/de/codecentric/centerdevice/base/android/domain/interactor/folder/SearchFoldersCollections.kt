/*
 * Runs a folder search and a collection search for the same request and combines them into one
 * pair. Folder hits are passed through getFoldersWithPaths, then written back into the
 * FoldersSearchDomain that the folder search emitted. Observable.zip pairs each such domain with
 * the matching collection result. setRequest must be called before buildUseCaseObservable.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.folder

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.FoldersSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.SearchFolderRequestDomain
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class SearchFoldersCollections @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val getFoldersWithPaths: GetFoldersWithPaths,
        private val foldersRepository: FoldersRepository,
        private val collectionsRepository: CollectionsRepository
) : UseCase<Pair<FoldersSearchDomain, List<CollectionDomain>>>(threadExecutor, postExecutionThread) {

    /**
     * Holds the domain from the latest folder-search emission so the zip function can update it.
     * The field is assigned in flatMapSingle before zip ever combines a folder value, so it is
     * initialised by the time it is read.
     */
    private lateinit var folderSearchDomain: FoldersSearchDomain
    private var request: SearchFolderRequestDomain? = null

    fun setRequest(request: SearchFolderRequestDomain) {
        this.request = request
    }

    override fun buildUseCaseObservable(): Observable<Pair<FoldersSearchDomain, List<CollectionDomain>>> {
        // Copying the field into a local gives a non-null value for the rest of the method. A
        // missing request throws here, synchronously.
        val request = this.request
                ?: throw IllegalArgumentException("Text query mustn't be null in SearchFoldersCollections")

        // Each folder-search emission is kept in the field and its raw results go to
        // getFoldersWithPaths. Only that call's output flows on to zip.
        val folderSearchObservable = foldersRepository.searchFolders(request).flatMapSingle { foldersSearchDomain ->
            this.folderSearchDomain = foldersSearchDomain
            getFoldersWithPaths(foldersSearchDomain.results)
        }

        val collectionsSearchObservable = this.collectionsRepository.searchCollection(request)

        // zip pairs the nth folder value with the nth collection value. For example, if the folder
        // search emits a domain with three results, the pair holds that same domain, now carrying
        // whatever getFoldersWithPaths returned, next to the collection list. A null folder list
        // becomes an empty list.
        return Observable.zip(folderSearchObservable, collectionsSearchObservable,
                BiFunction { folders, collections ->
                    folderSearchDomain.updateWithResults(folders.orEmpty()) to collections
                })
    }
}
