/*
 * Deletes a document's local copy by setting its id on the use case and running it. It posts
 * either success with the id the use case returns, or the error message, to one LiveData that
 * callers see as read-only.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocumentLocally

/**
 * Deletes the local copy of a document.
 */
class DocumentDeleteLocallyViewModel(private val deleteDocumentLocally: DeleteDocumentLocally) : ViewModel() {

    private val deleteLocallyLiveData = MutableLiveData<DeleteDocumentLocallyState>()

    fun observeDeleteLocally(): LiveData<DeleteDocumentLocallyState> = deleteLocallyLiveData

    fun deleteDocumentBy(documentId: String) {
        // The id must be set before execute, which takes no parameters.
        deleteDocumentLocally.setDocumentId(documentId)
        deleteDocumentLocally.execute(object : DefaultObserver<String>() {
            override fun onNext(deletedId: String) {
                deleteLocallyLiveData.value = DeleteDocumentLocallySuccess(deletedId)
            }

            override fun onError(exception: Throwable) {
                // A throwable without a message is published as an empty string.
                deleteLocallyLiveData.value = DeleteDocumentLocallyError(exception.message ?: "")
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        deleteDocumentLocally.dispose()
    }
}
