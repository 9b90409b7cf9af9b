package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

/**
 * The placeholder row of an empty list.
 */
object EmptyItem : TagsListItem()
