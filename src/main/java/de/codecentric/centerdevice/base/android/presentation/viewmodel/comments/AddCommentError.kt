package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.annotation.StringRes

/**
 * A comment could not be added; tempCommentId names the placeholder to remove.
 */
data class AddCommentError(val tempCommentId: String, @StringRes val errorMessage: Int) : CommentViewStates()
