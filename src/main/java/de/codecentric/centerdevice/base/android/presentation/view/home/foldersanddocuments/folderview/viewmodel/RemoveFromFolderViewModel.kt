package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.folder.RemoveDocumentsFromFolder

import io.reactivex.observers.DisposableSingleObserver

/**
 * Removes documents from a folder, and with removeFromCollection also from its collection. The
 * result is the list of ids that could not be removed; when the request fails, that is every id.
 */
class RemoveFromFolderViewModel(private val removeDocumentsFromFolder: RemoveDocumentsFromFolder) : ViewModel() {

    private val loading = MutableLiveData<Boolean>()

    fun isLoading(): LiveData<Boolean> = loading

    fun removeDocumentsFromFolder(folderId: String, documentIds: List<String>, removeFromCollection: Boolean): LiveData<List<String>> {
        val notRemoved = MutableLiveData<List<String>>()
        loading.value = true
        removeDocumentsFromFolder.execute(object : DisposableSingleObserver<List<String>>() {
            override fun onSuccess(failedDocumentIds: List<String>) {
                loading.value = false
                notRemoved.value = failedDocumentIds
            }

            override fun onError(e: Throwable) {
                loading.value = false
                notRemoved.value = documentIds
            }
        }, RemoveDocumentsFromFolder.Params.from(folderId, documentIds, removeFromCollection))
        return notRemoved
    }

    override fun onCleared() {
        super.onCleared()
        removeDocumentsFromFolder.dispose()
    }
}
