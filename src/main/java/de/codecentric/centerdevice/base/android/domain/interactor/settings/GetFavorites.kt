/*
 * Resolves the stored favorites into full collection and folder objects. It first reads the
 * favorites from the settings repository, then looks up the collections by their ids and the
 * folders by their path ids side by side, and pairs the two resulting lists.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.pathIdsToCSVString
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import de.codecentric.centerdevice.base.android.domain.repository.FoldersRepository
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import io.reactivex.Single
import javax.inject.Inject

class GetFavorites @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val collectionsRepository: CollectionsRepository,
    private val foldersRepository: FoldersRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<Pair<List<CollectionDetailsDomain>, List<FolderDomain>>, Void?>(
    threadExecutor, postExecutionThread
) {

    /**
     * Single.zip subscribes to both lookups and emits once both succeed; if either fails, the
     * whole result fails. singleOrError turns each repository stream into a Single, which errors
     * with NoSuchElementException if the stream completes empty or with IllegalArgumentException
     * if it emits more than one item.
     */
    override fun buildUseCaseSingle(params: Void?): Single<Pair<List<CollectionDetailsDomain>, List<FolderDomain>>> =
        settingsRepository.getFavorites()
            .flatMap { favorites ->
                Single.zip(
                    collectionsRepository.getCollectionsByIds(favorites.collections).singleOrError(),
                    foldersRepository.getFoldersByIds("", favorites.folders.pathIdsToCSVString).singleOrError(),
                    { collections, folders -> Pair(collections, folders) }
                )
            }
}
