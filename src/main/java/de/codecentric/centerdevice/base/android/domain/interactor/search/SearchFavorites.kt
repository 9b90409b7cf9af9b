/*
 * Loads the user's favorites as a pair of collection details and folders. The favorites from
 * settings supply the collection ids and folder ids. Collections are fetched by id. Folders are
 * fetched by id and then passed through GetFoldersWithPaths. The two streams are zipped, so each
 * emitted pair combines the nth collection list with the nth folder list.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.search

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetFoldersWithPaths
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.pathIdsToCSVString
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class SearchFavorites @Inject constructor(private val getFoldersWithPaths: GetFoldersWithPaths,
                                  private val settingsRepository: SettingsRepository,
                                  private val collectionsRepository: CollectionsRepository,
                                  private val foldersRepository: FoldersRepository,
                                  threadExecutor: ThreadExecutor,
                                  postExecutionThread: PostExecutionThread) : UseCase<Pair<List<CollectionDetailsDomain>, List<FolderDomain>>>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(): Observable<Pair<List<CollectionDetailsDomain>, List<FolderDomain>>> {
        // Each favorites emission starts a new pair of lookups built from that emission's
        // collection and folder ids.
        return settingsRepository.favorites.flatMapObservable {
            val collections = collectionsRepository.getCollectionsByIds(it.collections)
            // Folder ids are passed as one string made by pathIdsToCSVString. Each folder list the
            // repository emits goes through getFoldersWithPaths via flatMapSingle, so the
            // emissions can complete out of order.
            val folders = foldersRepository.getFoldersByIds("", it.folders.pathIdsToCSVString).flatMapSingle {
                getFoldersWithPaths.invoke(it)
            }
            // zip waits for one item from each side. If collections emits once and folders emits
            // twice, only one pair is produced, and the result ends when either source completes.
            Observable.zip(collections, folders, BiFunction { collections: List<CollectionDetailsDomain>, folders: List<FolderDomain> -> Pair(collections, folders) })
        }
    }

}
