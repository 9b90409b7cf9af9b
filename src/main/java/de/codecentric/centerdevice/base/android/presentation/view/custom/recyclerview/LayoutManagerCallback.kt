package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

/**
 * Told which items a layout pass made visible.
 */
interface LayoutManagerCallback {

    fun onItemsLoaded(firstVisibleItemPosition: Int, lastItem: Int)
}
