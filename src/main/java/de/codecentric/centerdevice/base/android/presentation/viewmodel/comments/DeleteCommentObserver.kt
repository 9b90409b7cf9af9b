/*
 * Forwards the outcome of a completable delete to a LiveData: completion posts
 * DeleteCommentSuccessful with both IDs, and failure posts DeleteCommentError with a mapped
 * message resource ID.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.lifecycle.MutableLiveData

import io.reactivex.observers.DisposableCompletableObserver

class DeleteCommentObserver(
    private val deleteCommentLiveData: MutableLiveData<CommentViewStates>,
    private val documentId: String,
    private val commentId: String) : DisposableCompletableObserver() {

    override fun onComplete() {
        // Setting value directly requires the main thread.
        deleteCommentLiveData.value = DeleteCommentSuccessful(documentId, commentId)
    }

    override fun onError(error: Throwable) {
        val tempErrorMessageResId = error.toHumanReadableMessage()
        deleteCommentLiveData.value = DeleteCommentError(tempErrorMessageResId)
    }
}
