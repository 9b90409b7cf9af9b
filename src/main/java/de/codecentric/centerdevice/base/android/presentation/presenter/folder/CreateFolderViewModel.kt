/*
 * Creates a folder through the CreateFolder interactor and publishes the outcome as LiveData. A
 * loading flag is set to true on start and back to false on completion or error. The status is
 * FolderCreated on success or CreateFolderError on failure.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.folder.CreateFolder
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import io.reactivex.observers.DisposableObserver

class CreateFolderViewModel(private val createFolder: CreateFolder) : ViewModel() {

    private val createFolderLiveData = MutableLiveData<CreateFolderStatus>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * The defaults "" and "none" are forwarded unchanged to the interactor.
     */
    fun createFolder(folderName: String, collectionId: String = "", parentId: String = "none") {
        loadingLiveData.value = true
        createFolder.setData(folderName, collectionId, parentId)
        createFolder.execute(object : DisposableObserver<FolderDomain>() {
            override fun onComplete() {
                loadingLiveData.value = false
            }

            override fun onNext(domain: FolderDomain) {
                // Each emitted folder replaces the previous status value, so observers see only
                // the latest.
                createFolderLiveData.value = FolderCreated(domain.id, domain.name)
            }

            override fun onError(e: Throwable) {
                loadingLiveData.value = false
                // Carries a string resource id rather than text, so the observer resolves the
                // message.
                createFolderLiveData.value = CreateFolderError(R.string.create_folder_error_message)
            }
        })
    }

    fun observeCreateFolderLiveData(): LiveData<CreateFolderStatus> = createFolderLiveData

    /**
     * Besides clearing, the annotation lets a lifecycle owner trigger disposal on ON_PAUSE when
     * this object is registered as its observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public override fun onCleared() {
        super.onCleared()
        createFolder.dispose()
    }
}
