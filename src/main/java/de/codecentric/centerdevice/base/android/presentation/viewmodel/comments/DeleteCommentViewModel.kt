/*
 * Starts a comment deletion on each call and hands back a fresh LiveData that the observer fills
 * with the outcome.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.comment.DeleteComment

/**
 * Deletes a comment; the result arrives through [DeleteCommentObserver].
 */
class DeleteCommentViewModel(private val deleteComment: DeleteComment) : ViewModel() {

    fun deleteComment(documentId: String, commentId: String): LiveData<CommentViewStates> {
        val deleteCommentLiveData = MutableLiveData<CommentViewStates>()
        // The document and comment ids go both to the observer and into the use case parameters.
        deleteComment.execute(DeleteCommentObserver(deleteCommentLiveData, documentId, commentId),
            DeleteComment.Params.from(documentId, commentId))
        return deleteCommentLiveData
    }

    override fun onCleared() {
        super.onCleared()
        deleteComment.dispose()
    }
}
