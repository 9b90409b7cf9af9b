/*
 * A section header row that carries the label shown above grouped tags.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

data class TagsHeaderItem(val label: String) : TagsListItem()
