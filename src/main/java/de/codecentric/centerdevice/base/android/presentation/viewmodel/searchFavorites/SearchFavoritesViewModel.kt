/*
 * Runs the SearchFavorites use case and turns its pair of favorite collections and folders into
 * one list of presentation models, published as a SearchFavoriteState. Each call to
 * searchFavorites starts a new run but returns the same LiveData, so an observer from an earlier
 * call also sees later results.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchFavorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.search.SearchFavorites
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.CollectionModelMapper

/**
 * Loads the favorite collections and folders that the favorites search filters.
 */
class SearchFavoritesViewModel(
    private val searchFavorites: SearchFavorites,
    private val mapper: CollectionModelMapper
) : ViewModel() {

    private val searchLiveData = MutableLiveData<SearchFavoriteState>()

    fun searchFavorites(): LiveData<SearchFavoriteState> {
        searchFavorites.execute(object : DefaultObserver<Pair<List<CollectionDetailsDomain>, List<FolderDomain>>>() {
            override fun onNext(favorites: Pair<List<CollectionDetailsDomain>, List<FolderDomain>>) {
                // Collections come first and folders after them, joined with + into one list.
                // Setting value rather than calling postValue requires this callback on the main
                // thread.
                searchLiveData.value = SearchFavoriteStateSuccess(
                    mapper.transformCollectionDetailsListToModel(favorites.first) +
                        mapper.transformFoldersDomainsToModel(favorites.second)
                )
            }

            override fun onError(exception: Throwable) {
                // A throwable without a message is passed on as an empty text.
                searchLiveData.value = SearchFavoriteStateError(exception.message ?: "")
            }
        })
        return searchLiveData
    }

    override fun onCleared() {
        super.onCleared()
        // The use case is disposed only after super.onCleared, once the ViewModel is gone for
        // good.
        searchFavorites.dispose()
    }
}
