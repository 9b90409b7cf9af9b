/*
 * Loads tags for a tag-picking screen and exposes each load as its own LiveData of TagViewState. A
 * caller picks a loader from loadTagsCommand by TagAction and passes it a list, either preselected
 * tag names or document ids. Each loader records that list and emits LoadingTags at once. An
 * interactor's single observer then replaces that with LoadTagsComplete or LoadTagsError. The
 * recorded lists are read back through the OrNull getters, and onCleared disposes both
 * interactors.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.tags.GetAllTags
import de.codecentric.centerdevice.base.android.domain.interactor.tags.GetAllTagsForDocuments
import de.codecentric.centerdevice.base.android.presentation.util.replaceAllWith
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagAction

import io.reactivex.observers.DisposableSingleObserver

class LoadTagsViewModel(private val getAllTags: GetAllTags, private val getAllTagsForDocuments: GetAllTagsForDocuments) : ViewModel() {

    private val documentIds = mutableListOf<String>()
    private val preselectedTags = mutableListOf<String>()

    /**
     * Both entries return a new LiveData on every call, so observers must subscribe to the
     * returned object rather than a shared one.
     */
    val loadTagsCommand = mapOf<TagAction, (List<String>) -> LiveData<TagViewState>>(
            TagAction.SelectTagsAction to { selectedTags -> loadTags(selectedTags) },
            TagAction.TagDocumentsAction to { ids -> loadTagsForDocuments(ids) }
    )

    private fun loadTagsForDocuments(ids: List<String>): LiveData<TagViewState> {
        documentIds.replaceAllWith(ids)

        val data = MutableLiveData<TagViewState>()
        data.value = LoadingTags

        // Each pair from the interactor becomes a TagData of tag name and its flag, in the order
        // received.
        getAllTagsForDocuments.execute(object : DisposableSingleObserver<List<Pair<String, Boolean>>>() {
            override fun onSuccess(tagData: List<Pair<String, Boolean>>) {
                data.value = LoadTagsComplete(tagData.map { (tag, value) -> TagData(tag, value) })
            }

            override fun onError(e: Throwable) {
                data.value = LoadTagsError()
            }
        }, GetAllTagsForDocuments.Params.from(ids))

        return data
    }

    private fun loadTags(selectedTags: List<String>): LiveData<TagViewState> {
        preselectedTags.replaceAllWith(selectedTags)

        val data = MutableLiveData<TagViewState>()
        data.value = LoadingTags

        getAllTags.execute(object : DisposableSingleObserver<List<String>>() {
            override fun onSuccess(tagData: List<String>) {
                // All known tags plus the preselected ones; preselected tags are marked as selected
                val intersection = tagData.union(selectedTags)
                data.value = LoadTagsComplete(intersection.map { tag -> TagData(tag, tag in selectedTags) })
            }

            override fun onError(e: Throwable) {
                data.value = LoadTagsError()
            }
        })

        return data
    }

    /**
     * An empty list maps to null; otherwise the ViewModel's own list is returned, not a copy.
     */
    fun getDocumentIdsOrNull(): List<String>? =
            if (documentIds.isNotEmpty()) {
                documentIds
            } else {
                null
            }

    fun getPreselectedTagsOrNull(): List<String>? =
            if (preselectedTags.isNotEmpty()) {
                preselectedTags
            } else {
                null
            }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onCleared() {
        super.onCleared()
        getAllTags.dispose()
        getAllTagsForDocuments.dispose()
    }
}
