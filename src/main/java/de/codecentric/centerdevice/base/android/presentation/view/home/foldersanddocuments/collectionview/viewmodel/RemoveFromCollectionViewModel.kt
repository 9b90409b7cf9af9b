/*
 * Runs the remove-from-collection interactor and reports through LiveData: a shared loading flag,
 * plus a fresh result LiveData per call that the caller observes.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.collection.RemoveDocumentsFromCollection

import io.reactivex.observers.DisposableSingleObserver

/**
 * Removes documents from a collection. The result is the list of ids that could not be removed;
 * when the request fails, that is every id.
 */
class RemoveFromCollectionViewModel(private val removeDocumentsFromCollection: RemoveDocumentsFromCollection) : ViewModel() {

    /**
     * Shared by all calls, so it turns false as soon as any one of them finishes.
     */
    private val loading = MutableLiveData<Boolean>()

    fun isLoading(): LiveData<Boolean> = loading

    fun removeDocumentsFromCollection(collectionId: String, documentIds: List<String>): LiveData<List<String>> {
        // New per call, so each caller sees only its own request's result; an empty list means all
        // were removed.
        val notRemoved = MutableLiveData<List<String>>()
        loading.value = true
        removeDocumentsFromCollection.execute(object : DisposableSingleObserver<List<String>>() {
            override fun onSuccess(failedDocumentIds: List<String>) {
                loading.value = false
                notRemoved.value = failedDocumentIds
            }

            override fun onError(e: Throwable) {
                loading.value = false
                // Mapping the error to the full id list, e.g. [a, b], gives the caller one result
                // shape.
                notRemoved.value = documentIds
            }
        }, RemoveDocumentsFromCollection.Params.from(collectionId, documentIds))
        return notRemoved
    }

    override fun onCleared() {
        super.onCleared()
        removeDocumentsFromCollection.dispose()
    }
}
