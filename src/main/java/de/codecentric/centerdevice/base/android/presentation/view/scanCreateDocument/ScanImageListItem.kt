/*
 * Base type for the adapter's rows, whose view-type codes are mapped to layouts. The private codes
 * must stay equal to the adapter's.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import androidx.annotation.LayoutRes

import de.centerdevice.android.R

sealed class ScanImageListItem {
    companion object {
        @LayoutRes
        fun getLayout(viewType: Int): Int {
            return when (viewType) {
                SCAN_IMAGE_LIST_ITEM -> R.layout.scan_create_image_holder_layout
                ADD_NEW_IMAGE_ITEM -> R.layout.scan_create_add_image_holder_layout
                else -> error("Unknown view type for list of comments.")
            }
        }

        private const val SCAN_IMAGE_LIST_ITEM: Int = 10
        private const val ADD_NEW_IMAGE_ITEM: Int = 20
    }
}
