package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.codecentric.centerdevice.base.android.domain.interactor.comment.EditComment
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.CommentModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt

import io.reactivex.observers.DisposableSingleObserver

/**
 * Edits a comment optimistically. The caller's original model is kept so it can be restored if the
 * request fails.
 */
class EditCommentViewModel(private val editComment: EditComment,
                           val mapper: CommentModelMapper) : ViewModelExt() {

    fun editComment(documentId: String,
                    commentModel: CommentModel,
                    newComment: String): LiveData<CommentViewStates> {

        val editCommentLiveData = MutableLiveData<CommentViewStates>()

        /*
         * Create a "temp" CommentModel with the new text the user entered for the comment model
         * to be edited and emit it right away as a successful state.
         */
        val temporaryCommentModel = commentModel.copy(content = newComment)
        // This is emitted before the request, so the new text appears immediately. A later success
        // replaces it with the server's version.
        editCommentLiveData.value = EditCommentSuccessful(temporaryCommentModel)

        /*
         * Send a request to update the comment.
         */
        editComment.invoke(
            object : DisposableSingleObserver<CommentDomain>() {

                override fun onSuccess(commentDomain: CommentDomain) {
                    /*
                     * If the interactor reports a successful execution of the editComment use case,
                     * the CommentModel from the "temporary" comment is replaced by a "real"
                     * CommentModel mapped from the result.
                     */
                    editCommentLiveData.value = EditCommentSuccessful(mapper.transform(commentDomain))
                }

                override fun onError(error: Throwable) {
                    // If an error occurs while executing the editComment use case, emit the un-edited
                    // comment model together with an appropriate error message.
                    val tempErrorMessageResId = error.toHumanReadableMessage()
                    // The untouched original model is emitted here, not the edited copy, so
                    // observers can roll the displayed text back.
                    editCommentLiveData.value = EditCommentError(commentModel, tempErrorMessageResId)
                }
            },

            EditComment.QueryParams.from(documentId = documentId, commentId = commentModel.commentId, newComment = newComment)
                        )

        return editCommentLiveData
    }

    override fun clearAll() {
        editComment.dispose()
    }
}
