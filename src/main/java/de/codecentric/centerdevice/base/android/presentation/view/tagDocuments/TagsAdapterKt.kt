/*
 * Finds the first TagItem whose label equals the given text, or null.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

fun List<TagsListItem>.findTagFor(tag: String) = find { it is TagItem && it.label.contentEquals(tag) } as? TagItem
