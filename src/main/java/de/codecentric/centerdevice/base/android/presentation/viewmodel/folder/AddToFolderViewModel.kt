/*
 * Adds documents to a folder through the AddDocumentsToFolder interactor and reports the outcome
 * as LiveData. Each call sets the loading flag, runs the interactor with the folder and document
 * ids, and returns the same documentFailedToTransfer LiveData. That LiveData later receives
 * SuccessfulAddingToFolder with the ids that failed, or ErrorWhileAddingToFolder with a string
 * resource. onCleared disposes the interactor.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.folder

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.folder.AddDocumentsToFolder
import io.reactivex.observers.DisposableSingleObserver

class AddToFolderViewModel(private val addDocumentsToFolder: AddDocumentsToFolder) : ViewModel(),
    LifecycleObserver {

    /**
     * True from the start of a call until either callback runs.
     */
    private val isLoading = MutableLiveData<Boolean>()
    private val documentFailedToTransfer = MutableLiveData<AddToFolderState>()

    public fun addDocumentsToFolder(folderId: String, documentIds: List<String>): LiveData<AddToFolderState> {
        isLoading.value = true
        addDocumentsToFolder.execute(object: DisposableSingleObserver<List<String>>() {
            override fun onSuccess(documentIdsFailedToTransfer: List<String>) {
                isLoading.value = false
                documentFailedToTransfer.value = SuccessfulAddingToFolder(documentIdsFailedToTransfer)
            }

            override fun onError(e: Throwable) {
                // Every failure maps to the same string resource id, and the Throwable is dropped.
                documentFailedToTransfer.value = ErrorWhileAddingToFolder(R.string.add_documents_to_folder_error_message)
                isLoading.value = false
            }

        }, AddDocumentsToFolder.Params.from(folderId, documentIds))
        return documentFailedToTransfer
    }

    override fun onCleared() {
        super.onCleared()
        addDocumentsToFolder.dispose()
    }

}
