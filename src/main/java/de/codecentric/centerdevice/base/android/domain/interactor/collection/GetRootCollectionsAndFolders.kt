/*
 * Fetches the collections for a sort criteria and the shared folders, and merges both results into
 * one pair of lists. The thread executor and post-execution thread go straight to the UseCase base
 * class, and only buildUseCaseObservable supplies the data stream. setSortCriteria must be called
 * before the observable is built. Without it, the build step throws instead of returning a stream.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetRootCollectionsAndFolders @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val collectionsRepository: CollectionsRepository,
        private val foldersRepository: FoldersRepository)
    : UseCase<Pair<List<CollectionDomain>, List<FolderDomain>>>(threadExecutor, postExecutionThread) {

    /**
     * Has to be set before the use case is executed.
     */
    private var sortCriteria: SortCriteria? = null

    override fun buildUseCaseObservable(): Observable<Pair<List<CollectionDomain>, List<FolderDomain>>> {
        // With no criteria set, the elvis branch throws IllegalArgumentException from the build
        // call itself. No error Observable is returned, so the caller of the build sees the
        // failure directly.
        sortCriteria?.let {
            // zip pairs the n-th list from each source, so it emits only as many pairs as the
            // shorter source emits. For example, two collection emissions and one folder emission
            // produce a single pair. An error from either source ends the combined stream.
            return Observable.zip(collectionsRepository
                    .getCollectionsBy(it),
                                  foldersRepository
                                          .getSharedFolders(),
                                  BiFunction<List<CollectionDomain>, List<FolderDomain>, Pair<List<CollectionDomain>, List<FolderDomain>>>{
                collections, folders -> return@BiFunction collections to folders
            }
                                 )
        } ?: throw IllegalArgumentException("Sort criteria mustn't be null in ${GetRootCollectionsAndFolders::class.java.simpleName}")
    }

    /**
     * The criteria persists for later builds, and each call replaces the previous value.
     */
    fun setSortCriteria(sortCriteria: SortCriteria) {
        this.sortCriteria = sortCriteria
    }
}
