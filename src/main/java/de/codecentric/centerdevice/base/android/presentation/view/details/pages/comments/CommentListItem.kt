/*
 * The sealed base of comment-list entries; CommentItem and CommentDateItem extend it.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

sealed class CommentListItem {

    companion object
}
