package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

/**
 * Told when the list needs the next page and when it switches between list and grid.
 */
interface CustomListViewCallback {

    fun onLoadMore(itemsSize: Int)

    fun onSwitchView(switchLayout: Boolean)
}
