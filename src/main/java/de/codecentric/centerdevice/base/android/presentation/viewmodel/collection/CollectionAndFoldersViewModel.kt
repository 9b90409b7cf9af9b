/*
 * Runs three folder-tree loads through separate use cases and publishes each on its own LiveData,
 * while all three share one loading flag and one error stream. The root load returns its LiveData
 * directly. The collection and folder loads return nothing and are observed through
 * observeFoldersInCollection and observeFoldersInFolder. Each load sets its input on the use case
 * before execute and turns loading on; on success it maps domain objects to models and turns
 * loading off. Any failure goes through onLoadingError.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.collection.GetRootCollectionsAndFolders
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetFolders
import de.codecentric.centerdevice.base.android.domain.interactor.folder.GetNestedFolders
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.CollectionModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.FolderModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.presenter.search.getFilterSortMode
import de.codecentric.centerdevice.base.android.presentation.util.livedata.Event

/**
 * Loads the places documents can be added to: the root collections and shared folders, the
 * folders of a collection and the folders in a folder. A failed load is sent once as the id of
 * its message.
 */
class CollectionAndFoldersViewModel(
    private val getRootCollectionsAndFolders: GetRootCollectionsAndFolders,
    private val getFolders: GetFolders,
    private val getNestedFolders: GetNestedFolders,
    private val collectionMapper: CollectionModelMapper,
    private val folderMapper: FolderModelMapper
) : ViewModel() {

    /**
     * One flag serves every load, so it reflects whichever load last started or ended.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Carries a string resource id wrapped in Event.
     */
    private val error = MutableLiveData<Event<Int>>()
    private val collectionsAndFolders = MutableLiveData<List<CollectionOrFolderModel>>()
    private val foldersInCollection = MutableLiveData<List<FolderModel>>()
    private val foldersInFolder = MutableLiveData<List<FolderModel>>()

    fun isLoading(): LiveData<Boolean> = loading

    fun onError(): LiveData<Event<Int>> = error

    fun observeFoldersInCollection(): LiveData<List<FolderModel>> = foldersInCollection

    fun observeFoldersInFolder(): LiveData<List<FolderModel>> = foldersInFolder

    /**
     * Collections come first, then the folders shared with the user.
     */
    fun getCollectionsAndFolders(): LiveData<List<CollectionOrFolderModel>> {
        loading.value = true
        // The sort mode is read on every call, so a changed sort setting applies to the next load.
        getRootCollectionsAndFolders.setSortCriteria(getFilterSortMode())
        getRootCollectionsAndFolders.execute(object : DefaultObserver<Pair<List<CollectionDomain>, List<FolderDomain>>>() {
            override fun onNext(result: Pair<List<CollectionDomain>, List<FolderDomain>>) {
                loading.value = false
                // Example: two collections and one shared folder give a three-item list with the
                // collections at positions 0 and 1.
                collectionsAndFolders.value =
                    collectionMapper.transformToRootList(result.first) + folderMapper.transformRootList(result.second)
            }

            override fun onError(exception: Throwable) {
                onLoadingError()
            }
        })
        return collectionsAndFolders
    }

    fun getFoldersInCollection(collectionId: String) {
        loading.value = true
        // The collection id goes into the use case first, since execute here takes no parameters.
        getFolders.setCollectionId(collectionId)
        getFolders.execute(FoldersObserver(foldersInCollection))
    }

    fun getFoldersInFolder(folderId: String) {
        loading.value = true
        // Same order as above: the folder id is set on the use case before it runs.
        getNestedFolders.setData(folderId)
        getNestedFolders.execute(FoldersObserver(foldersInFolder))
    }

    /**
     * Shared by all three loads; it clears loading first so a spinner does not stay up behind the
     * error.
     */
    private fun onLoadingError() {
        loading.value = false
        error.value = Event(R.string.common_unknown_error)
    }

    /**
     * Declared inner so it can reach loading, folderMapper and onLoadingError; the target decides
     * which LiveData receives the folders.
     */
    private inner class FoldersObserver(private val target: MutableLiveData<List<FolderModel>>) : DefaultObserver<List<FolderDomain>>() {

        override fun onNext(folders: List<FolderDomain>) {
            loading.value = false
            target.value = folderMapper.transformList(folders)
        }

        override fun onError(exception: Throwable) {
            onLoadingError()
        }
    }

    override fun onCleared() {
        super.onCleared()
        getRootCollectionsAndFolders.dispose()
        getFolders.dispose()
        getNestedFolders.dispose()
    }
}
