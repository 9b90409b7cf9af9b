/*
 * Deletes a document on the server by setting the id on the use case and running it; results go to
 * one LiveData, which callers see as read-only through observeDeletion.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.document.DeleteDocument

/**
 * Deletes a document on the server.
 */
class DocumentDeleteViewModel(private val deleteDocument: DeleteDocument) : ViewModel() {

    /**
     * Shared across calls, so it holds the last outcome that was set.
     */
    private val deletionLiveData = MutableLiveData<DeleteDocumentState>()

    fun observeDeletion(): LiveData<DeleteDocumentState> = deletionLiveData

    fun deleteDocumentBy(documentId: String) {
        deleteDocument.setDocumentId(documentId)
        deleteDocument.execute(object : DefaultObserver<String>() {
            override fun onNext(deletedId: String) {
                // Reports the id the use case emits, not the id passed in.
                deletionLiveData.value = DeleteDocumentSuccess(deletedId)
            }

            override fun onError(exception: Throwable) {
                deletionLiveData.value = DeleteDocumentError(exception.message ?: "")
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        deleteDocument.dispose()
    }
}
