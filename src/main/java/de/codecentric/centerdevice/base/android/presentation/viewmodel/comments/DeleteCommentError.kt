package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import androidx.annotation.StringRes

/**
 * A comment could not be deleted.
 */
data class DeleteCommentError(@StringRes val errorMessage: Int) : CommentViewStates()
