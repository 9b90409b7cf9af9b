package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.codecentric.centerdevice.base.android.domain.interactor.comment.AddComment
import de.codecentric.centerdevice.base.android.domain.model.CommentDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.CommentModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.CommentModel
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt

import io.reactivex.observers.DisposableSingleObserver

import java.util.Date
import java.util.UUID

/**
 * Adds a comment optimistically. Each call builds its own LiveData, while the single AddComment
 * interactor is shared across calls and disposed in clearAll.
 */
class AddCommentViewModel(private val addComment: AddComment,
                          val mapper: CommentModelMapper) : ViewModelExt() {

    /**
     * A new LiveData is returned per call, so the states of one comment never reach observers of
     * another.
     */
    fun onAddComment(comment: String,
                     documentId: String,
                     creatorId: String): LiveData<CommentViewStates> {

        val addCommentLiveData = MutableLiveData<CommentViewStates>()

        /*
         * Create a "temp" CommentModel with just some default values, as well as:
         *
         * - a temp ID
         * - the comment text entered by the user
         * - creation date
         * - the ID of the user who created the comment
         *
         * and emit it right away as a successful state.
         */
        val tempCommentId = UUID.randomUUID().toString()
        // The placeholder uses the local clock. The mapped server result in onSuccess replaces it,
        // including its date and ID.
        val creationDate = Date()
        val temporaryCommentModel =
            CommentModel(commentId = tempCommentId, userId = creatorId, dateCreated = creationDate, content = comment)

        // This is emitted before the request starts, so the new comment shows at once. Every later
        // state carries the same tempCommentId so observers can find this placeholder item.
        addCommentLiveData.value = AddCommentSuccessful(tempCommentId, temporaryCommentModel)

        addComment.invoke(
            object : DisposableSingleObserver<CommentDomain>() {

                override fun onSuccess(commentDomain: CommentDomain) {
                    /*
                     * If the interactor reports a successful execution of the addComment use case,
                     * the "temp" CommentModel is replaced by a "real" CommentModel mapped from
                     * the result.
                     *
                     * The ID of the "temp" comment emitted above is passed along, so the
                     * appropriate comment item can be found and replaced with the "real"
                     * CommentModel (via that ID).
                     */
                    addCommentLiveData.value = AddCommentSuccessful(tempCommentId, mapper.transform(commentDomain))
                }

                override fun onError(error: Throwable) {
                    /*
                     * If an error occurs while applying the addComment use case, an "error state"
                     * containing an appropriate error message is emitted.
                     */
                    val tempErrorMessageResId = error.toHumanReadableMessage()
                    // The error keeps the temp ID so the placeholder can be located. Unlike edit,
                    // no comment model is sent back, since there is nothing to restore.
                    addCommentLiveData.value = AddCommentError(tempCommentId, tempErrorMessageResId)
                }
            },

            AddComment.Params.from(documentId, comment)
                        )

        return addCommentLiveData
    }

    override fun clearAll() {
        addComment.dispose()
    }
}
