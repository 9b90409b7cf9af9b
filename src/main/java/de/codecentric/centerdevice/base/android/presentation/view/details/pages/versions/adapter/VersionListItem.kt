/*
 * Root type for rows in the versions list, with a lookup from view type to layout.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

import de.centerdevice.android.R

sealed class VersionListItem {

    companion object {
        // View types: 1 = version entry, 2 = trailing empty placeholder
        fun getLayout(itemViewType: Int): Int = when (itemViewType) {
            // Must match the adapter's view types; any other value throws.
            1 -> R.layout.details_version_item
            2 -> R.layout.empty_list_placeholder
            else -> throw IllegalStateException("Unknown view type for list of comments.")
        }
    }

}
