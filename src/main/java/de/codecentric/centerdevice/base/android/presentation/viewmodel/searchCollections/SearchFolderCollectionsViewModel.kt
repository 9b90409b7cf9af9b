/*
 * Runs a folder-and-collection search through the use case and publishes the outcome as a
 * SearchFoldersCollectionsState on searchFoldersLiveData. Each call records the request's
 * identifier before executing, so onNext can drop any result whose identifier no longer matches
 * the newest request. An accepted result replaces the shared collectionOrFolderList with its
 * folders followed by its collections, sorted by name, and a copy is posted as success. A failure
 * clears loading and posts an error state.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.codecentric.centerdevice.base.android.domain.interactor.folder.SearchFoldersCollections
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.FoldersSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.SearchFolderRequestDomain
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt

import io.reactivex.observers.DisposableObserver

class SearchFolderCollectionsViewModel(private val useCase: SearchFoldersCollections) : ViewModelExt() {

    val searchFoldersLiveData = MutableLiveData<SearchFoldersCollectionsState>()
    val collectionOrFolderList = mutableListOf<CollectionOrFolderModel>()
    private var latestRequestIdentifier: String? = null

    fun searchFolders(request: SearchFolderRequestDomain): LiveData<SearchFoldersCollectionsState> {
        isLoading().value = true
        useCase.setRequest(request)
        // Stored before execute so this request's result can be matched; a later call overwrites
        // it, which marks replies to earlier calls as outdated.
        latestRequestIdentifier = request.requestIdentifier
        useCase.execute(object : DisposableObserver<Pair<FoldersSearchDomain, List<CollectionDomain>>>() {
            override fun onComplete() {
                isLoading().value = false
            }

            override fun onNext(it: Pair<FoldersSearchDomain, List<CollectionDomain>>) {
                // Results of outdated requests are ignored
                if (latestRequestIdentifier.equals(it.first.requestIdentifier)) {
                    // Clearing first makes each accepted result replace the previous list rather
                    // than append to it.
                    collectionOrFolderList.clear()
                    it.first.results.forEach { folder ->
                        collectionOrFolderList.add(CollectionOrFolderModel(folder))
                    }
                    it.second.forEach { collection ->
                        collectionOrFolderList.add(CollectionOrFolderModel(collection))
                    }
                    // The sort key is the trimmed, lower-cased name, so " beta" and "Alpha" order
                    // as "Alpha", " beta"; sortBy is stable, so equal keys keep folders ahead of
                    // collections.
                    if (collectionOrFolderList.size > 1) {
                        collectionOrFolderList.sortBy { it.name!!.trim().lowercase() }
                    }
                    // A copy is posted so observers keep a list that later clear and add calls on
                    // collectionOrFolderList do not change.
                    searchFoldersLiveData.value = SearchFoldersCollectionsSuccess(collectionOrFolderList.toMutableList())
                }
            }

            override fun onError(e: Throwable) {
                isLoading().value = false
                // A throwable without a message is reported as an empty string.
                searchFoldersLiveData.value = SearchFoldersCollectionsError(e.message ?: "")
            }
        })
        return searchFoldersLiveData
    }

    override fun clearAll() {
        useCase.dispose()
    }
}
