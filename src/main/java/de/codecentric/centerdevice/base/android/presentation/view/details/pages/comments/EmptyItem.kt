package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

/**
 * The placeholder row of an empty list.
 */
object EmptyItem : CommentListItem()
