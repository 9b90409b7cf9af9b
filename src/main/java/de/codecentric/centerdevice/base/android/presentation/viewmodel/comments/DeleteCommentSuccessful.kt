package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

/**
 * A comment was deleted.
 */
data class DeleteCommentSuccessful(val documentId: String, val commentId: String) : CommentViewStates()
