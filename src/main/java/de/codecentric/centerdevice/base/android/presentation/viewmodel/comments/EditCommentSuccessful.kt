package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

/**
 * A comment was edited.
 */
data class EditCommentSuccessful(val editedComment: CommentModel) : CommentViewStates()
