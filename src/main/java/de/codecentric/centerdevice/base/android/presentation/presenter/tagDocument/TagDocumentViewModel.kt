/*
 * Applies tag additions and removals to a set of documents and reports progress through LiveData.
 * setDocuments must be called first. tagDocuments then emits TagDocumentsInProgress and runs the
 * TagDocuments interactor, whose single observer posts a success or error state. onCleared
 * disposes the interactor.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.document.TagDocuments

import io.reactivex.observers.DisposableSingleObserver

class TagDocumentViewModel(private val tagDocuments: TagDocuments) : ViewModel() {

    private var documentIds: List<String>? = null

    fun tagDocuments(tagsToAdd: List<String>, tagsToRemove: List<String>): LiveData<TagDocumentViewState> {
        // Without a prior setDocuments call this throws IllegalArgumentException before any
        // LiveData is created.
        documentIds.let { ids ->
            if (ids == null) throw IllegalArgumentException("Document ids mustn't be null")

            val tagDocumentsLiveData = MutableLiveData<TagDocumentViewState>()
            tagDocumentsLiveData.value = TagDocumentsInProgress

            tagDocuments.execute(object : DisposableSingleObserver<Pair<List<String>, List<String>>>() {
                override fun onSuccess(failedDocuments: Pair<List<String>, List<String>>) {
                    // Both lists of the result pair, named failedDocuments, are passed on with the
                    // requested tags so the view can report them.
                    tagDocumentsLiveData.value = TagDocumentsSuccessfull(failedDocuments.first, failedDocuments.second, tagsToAdd, tagsToRemove)
                }

                override fun onError(e: Throwable) {
                    // The error state keeps the requested tags but carries no document lists.
                    tagDocumentsLiveData.value = TagDocumentsError(tagsToAdd, tagsToRemove)
                }
            }, TagDocuments.Params.from(ids, tagsToAdd, tagsToRemove))

            return tagDocumentsLiveData
        }
    }

    fun setDocuments(documentIds: List<String>) {
        this.documentIds = documentIds
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onCleared() {
        super.onCleared()
        tagDocuments.dispose()
    }
}
