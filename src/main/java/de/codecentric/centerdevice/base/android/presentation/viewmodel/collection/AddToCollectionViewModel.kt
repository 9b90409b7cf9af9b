/*
 * Sends a collection id and document ids to a use case and publishes the outcome on one LiveData
 * held by the view model; any failure becomes a generic string resource.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.collection.AddDocumentsToCollection

import io.reactivex.observers.DisposableSingleObserver

/**
 * Adds documents to a collection.
 */
class AddToCollectionViewModel(private val addDocumentsToCollection: AddDocumentsToCollection) : ViewModel() {

    /**
     * Shared by every call, so an observer of an earlier call also sees later results.
     */
    private val addingResult = MutableLiveData<AddToCollectionState>()

    /**
     * Every call returns the same LiveData instance. A non-empty list of documents that could not
     * be added still yields a success state.
     */
    fun addDocumentsToCollection(collectionId: String, documentIds: List<String>): LiveData<AddToCollectionState> {
        addDocumentsToCollection.execute(object : DisposableSingleObserver<List<String>>() {
            override fun onSuccess(documentIdsFailedToTransfer: List<String>) {
                // The list is passed through unchanged, including when it is empty.
                addingResult.value = SuccessfulAddingToCollection(documentIdsFailedToTransfer)
            }

            override fun onError(e: Throwable) {
                // The throwable is dropped, and every error shows the same unknown-error message.
                addingResult.value = ErrorWhileAddingToCollection(R.string.common_unknown_error)
            }
        }, AddDocumentsToCollection.Params.from(collectionId, documentIds))
        return addingResult
    }

    override fun onCleared() {
        super.onCleared()
        addDocumentsToCollection.dispose()
    }
}
