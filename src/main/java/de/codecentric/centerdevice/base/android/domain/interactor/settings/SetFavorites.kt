/*
 * Toggles one collection and/or one folder in the current user's favorites and saves the result.
 * The current user id and the stored favorites are read and zipped into a pair. updateFavorites
 * then flips membership for each non-empty id in the params, and the new lists are written with
 * the user id.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.Favorites
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class SetFavorites @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val tenantsRepository: TenantsRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : CompletableUseCase<FavoritesParams>(threadExecutor, postExecutionThread) {

    /**
     * A null params value becomes an error Completable rather than an exception thrown to the
     * caller.
     */
    override fun buildUseCaseObservable(params: FavoritesParams?): Completable {
        if (params == null) return Completable.error(IllegalStateException("Favorites params could not be null"))

        // Zip pairs emissions by position, so setFavorites runs once for each pair, and only as
        // many pairs are made as the shorter source emits.
        return Observable.zip(tenantsRepository.currentActiveUserId,
            settingsRepository.favorites.toObservable(),
            BiFunction<String, Favorites, Pair<String, Favorites>> { userId, favs -> Pair(userId, favs) })
            .flatMapCompletable {
                val updatedFavorites = updateFavorites(params, it.second)
                settingsRepository.setFavorites(it.first,
                    updatedFavorites.first,
                    updatedFavorites.second)
            }
    }

    /**
     * Works on mutable copies of the stored lists. Example: collections [a, b] with
     * params.collection "b" gives [a]; with "c" it gives [a, b, c].
     */
    private fun updateFavorites(params: FavoritesParams, favorites: Favorites): Pair<List<String>, List<String>> {
        val collections = favorites.collections.toMutableList()
        val folders = favorites.folders.toMutableList()

        // An empty id means "leave collections unchanged", so one call can toggle just a folder.
        // remove drops only the first matching entry.
        if (params.collection.isNotEmpty()) {
            if (collections.contains(params.collection)) collections.remove(params.collection)
            else collections.add(params.collection)
        }

        // Same toggle rule as for collections, applied independently, so one call can flip both a
        // collection and a folder.
        if (params.folder.isNotEmpty()) {
            if (folders.contains(params.folder)) folders.remove(params.folder)
            else folders.add(params.folder)
        }

        return Pair(collections, folders)
    }
}
