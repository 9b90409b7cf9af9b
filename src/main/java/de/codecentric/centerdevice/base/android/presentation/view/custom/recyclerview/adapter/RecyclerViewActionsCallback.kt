package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

import android.view.View

/**
 * Clicks on the items of a list.
 */
interface RecyclerViewActionsCallback<in T> {

    fun onItemClick(viewModel: T)

    fun onItemLongClick(viewModel: T)

    fun onItemMenuClick(viewModel: T, anchorView: View)

    fun onMultiSelectClick(viewModel: T)
}
