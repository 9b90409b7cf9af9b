/*
 * Matches comment list rows across updates so the list can animate changes: both comment kinds
 * match by commentId, every other row by equality.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

/**
 * Comments are the same item when their ids match; date headers when their dates match.
 */
class CommentsDiffUtil : DiffUtil.ItemCallback<CommentListItem>() {

    override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean = when {
        oldItem is CommentItem && newItem is CommentItem -> oldItem.model.commentId == newItem.model.commentId
        // A CommentItem and a UserCommentItem with one commentId skip both branches and are then
        // compared with ==.
        oldItem is UserCommentItem && newItem is UserCommentItem -> oldItem.model.commentId == newItem.model.commentId
        else -> oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean = when {
        oldItem is CommentItem && newItem is CommentItem -> oldItem.model == newItem.model
        else -> oldItem == newItem
    }
}
