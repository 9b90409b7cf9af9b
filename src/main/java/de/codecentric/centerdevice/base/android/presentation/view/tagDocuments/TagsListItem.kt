/*
 * Maps a numeric view type of the tag list to the layout resource its rows are inflated from,
 * through a lookup in the companion object.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import de.centerdevice.android.R

sealed class TagsListItem {

    companion object {
        // View types: 1 = header, 2 = tag, 3 = no results
        fun getLayout(viewType: Int, isForSmartIcon: Boolean = false): Int {
            return when (viewType) {
                1 ->
                    R.layout.header_item_view_holder_layout
                2 ->
                    if (isForSmartIcon) {
                        R.layout.simple_tag_item
                    } else R.layout.tag_viewholder_item_layout
                3 ->
                    R.layout.empty_list_placeholder
                else -> throw IllegalStateException("Unknown view type for list of tags.")
            }
        }
    }
}
