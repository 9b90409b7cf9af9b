/*
 * Holds a LiveData of rename states, which callers see as read-only through observeRenaming, and
 * disposes the rename use case when the view model is cleared.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.document.RenameDocument

/**
 * Publishes the result of renaming a document.
 */
class DocumentRenameViewModel(private val renameDocument: RenameDocument) : ViewModel() {

    private val renamingLiveData = MutableLiveData<RenameDocumentState>()

    /**
     * Returned as LiveData, so callers cannot set values.
     */
    fun observeRenaming(): LiveData<RenameDocumentState> = renamingLiveData

    override fun onCleared() {
        super.onCleared()
        renameDocument.dispose()
    }
}
