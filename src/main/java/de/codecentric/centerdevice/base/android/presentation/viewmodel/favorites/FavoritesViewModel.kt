/*
 * Reads favorites through a single-result use case and changes them through a completable one,
 * giving each call its own LiveData. A successful read stores the collection and folder ids in
 * PresentationSharedPreferences before it publishes the mapped list. Adding and removing both go
 * through toggleFavorite and differ only in which success and error states they build; both carry
 * the item name.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.settings.FavoritesParams
import de.codecentric.centerdevice.base.android.domain.interactor.settings.GetFavorites
import de.codecentric.centerdevice.base.android.domain.interactor.settings.SetFavorites
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.CollectionModelMapper
import de.codecentric.centerdevice.base.android.presentation.util.PresentationSharedPreferences

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver

/**
 * Loads the favorite collections and folders and adds or removes one. The ids of the loaded
 * favorites are kept in [PresentationSharedPreferences], where the lists mark their favorites.
 */
class FavoritesViewModel(
    private val getFavorites: GetFavorites,
    private val setFavorites: SetFavorites,
    private val mapper: CollectionModelMapper
) : ViewModel() {

    /**
     * Each call returns a new LiveData, so an observer gets only the load it asked for.
     */
    fun getFavorites(): LiveData<GetFavoritesState> {
        val favoritesLiveData = MutableLiveData<GetFavoritesState>()
        getFavorites.execute(object : DisposableSingleObserver<Pair<List<CollectionDetailsDomain>, List<FolderDomain>>>() {
            override fun onSuccess(favorites: Pair<List<CollectionDetailsDomain>, List<FolderDomain>>) {
                // The ids are stored before the LiveData update, so an observer that reacts to
                // success already finds them there.
                PresentationSharedPreferences.favoritesCollections = favorites.first.map { it.collectionId }
                PresentationSharedPreferences.favoritesFolders = favorites.second.map { it.id }
                // Collections come before folders; for example, two collections and one folder
                // give three models with the folder last.
                favoritesLiveData.value = GetFavoritesSuccess(
                    mapper.transformCollectionDetailsListToModel(favorites.first) +
                        mapper.transformFoldersDomainsToModel(favorites.second)
                )
            }

            override fun onError(e: Throwable) {
                favoritesLiveData.value = GetFavoritesError(e.message ?: "")
            }
        })
        return favoritesLiveData
    }

    /**
     * Both ids default to null; the name ends up in the success or error state.
     */
    fun addToFavorites(folderId: String? = null, collectionId: String? = null, name: String): LiveData<SetFavoritesState> =
        toggleFavorite(folderId, collectionId, { AddFavoritesSuccess(name) }, { AddFavoritesError(name, it) })

    fun removeFromFavorites(folderId: String? = null, collectionId: String? = null, name: String): LiveData<SetFavoritesState> =
        toggleFavorite(folderId, collectionId, { RemoveFavoritesSuccess(name) }, { RemoveFavoritesError(name, it) })

    /**
     * The use case toggles the ids: one that is a favorite is removed, any other is added.
     */
    private fun toggleFavorite(
        folderId: String?,
        collectionId: String?,
        success: () -> SetFavoritesState,
        error: (String) -> SetFavoritesState
    ): LiveData<SetFavoritesState> {
        val liveData = MutableLiveData<SetFavoritesState>()
        setFavorites.execute(object : DisposableCompletableObserver() {
            override fun onComplete() {
                liveData.value = success()
            }

            override fun onError(e: Throwable) {
                // The message, or an empty string if it is null, goes to the caller's error
                // builder; the name comes from that lambda's closure.
                liveData.value = error(e.message ?: "")
            }
        }, FavoritesParams(collectionId ?: "", folderId ?: ""))
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        getFavorites.dispose()
        setFavorites.dispose()
    }
}
