package de.codecentric.centerdevice.base.android.presentation.viewmodel.comments

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

/**
 * A comment was added; tempCommentId names the placeholder shown while it was being sent.
 */
data class AddCommentSuccessful(val tempCommentId: String, val comment: CommentModel) : CommentViewStates()
