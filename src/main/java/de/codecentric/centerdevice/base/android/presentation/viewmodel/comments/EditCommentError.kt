package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.annotation.StringRes

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

/**
 * A comment could not be edited; oldCommentModel is the comment as it was before.
 */
data class EditCommentError(val oldCommentModel: CommentModel, @StringRes val errorMessage: Int) : CommentViewStates()
