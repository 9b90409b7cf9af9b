/*
 * Wraps a comment written by the current user as a comments-list row.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

data class UserCommentItem(
    val model: CommentModel
) : CommentListItem()
