/*
 * Looks up where a document is filed and publishes the result as LiveData. getDocumentPath takes
 * the folder and collection IDs from the details model, hands them to the path use case and then
 * executes it. On success, the returned folders and collections are wrapped as
 * CollectionOrFolderModel and posted as a success state; on failure, a generic error resource is
 * posted. The same LiveData instance and working list serve every call.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.document.GetFolderPathsForDocument
import de.codecentric.centerdevice.base.android.domain.model.CollectionDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel
import io.reactivex.observers.DisposableSingleObserver

class DocumentGetPathViewModel(private val getDocumentPathForDocument: GetFolderPathsForDocument)
    : ViewModel() {

    /**
     * Scratch list rebuilt on each successful lookup and published only as a copy.
     */
    private val collectionOrFolderList = mutableListOf<CollectionOrFolderModel>()

    private val liveData: MutableLiveData<DocumentPathState> = MutableLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Returns the shared LiveData at once, and the state is set later when the lookup finishes, so
     * callers should observe it rather than read its value.
     */
    fun getDocumentPath(documentDetailsModel: DocumentDetailsModel): MutableLiveData<DocumentPathState> {
        loadingLiveData.value = true
        val folderIds = documentDetailsModel.folders.map { it.id }
        val collectionIds = documentDetailsModel.collections.map { it.id }
        // IDs are set before execute so the lookup runs for this document and not a previous one.
        getDocumentPathForDocument.setDocumentModel(folderIds, collectionIds)
        getDocumentPathForDocument.execute(
                object : DisposableSingleObserver<Pair<List<FolderDomain>, List<CollectionDetailsDomain>>>() {
                    override fun onSuccess(foldersAndCollectionsWithPaths:
                    Pair<List<FolderDomain>, List<CollectionDetailsDomain>>) {

                        // Cleared first so a repeated call does not append to the last result;
                        // folders go in before collections, so 2 folders and 1 collection give
                        // folders at indices 0 and 1 and the collection at 2.
                        collectionOrFolderList.clear()
                        collectionOrFolderList.addAll(foldersAndCollectionsWithPaths.first.map {
                            CollectionOrFolderModel(it)
                        })
                        collectionOrFolderList.addAll(foldersAndCollectionsWithPaths.second.map {
                            CollectionOrFolderModel(it)
                        })
                        // toMutableList builds a new list, so the next clear() cannot alter a
                        // state that observers already hold.
                        liveData.value = DocumentPathStateSuccess(collectionOrFolderList.toMutableList())
                    }
                    override fun onError(e: Throwable) {
                        // Every failure maps to the same generic string resource, and the
                        // exception is not inspected.
                        liveData.value = DocumentPathStateError(R.string.common_unknown_error)
                    }
                })
        return liveData
    }

    /**
     * Also annotated for ON_PAUSE, so if the view model is registered as a lifecycle observer,
     * this also runs on pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public override fun onCleared() {
        super.onCleared()
        getDocumentPathForDocument.dispose()
    }
}
