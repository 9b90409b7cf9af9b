/*
 * A selectable tag row for the tag list, holding a label and a mutable selection flag.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

data class TagItem(
    val label: String,
    var isSelected: Boolean = false
) : TagsListItem()
