/*
 * Receives the edit and delete choices of a comment menu, each with the CommentModel the choice
 * applies to.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import de.codecentric.centerdevice.base.android.presentation.model.CommentModel

/**
 * The actions of the comment menu.
 */
interface BottomSheetCommentActionCallback {
    fun onEditComment(commentModel: CommentModel)

    fun onDeleteComment(commentModel: CommentModel)
}
