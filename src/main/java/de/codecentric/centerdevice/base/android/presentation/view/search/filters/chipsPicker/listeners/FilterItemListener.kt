package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners

import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.FilterItem

/**
 * Told when a filter item was selected or deselected.
 */
interface FilterItemListener {
    fun onItemSelected(item: FilterItem)

    fun onItemDeselected(item: FilterItem)
}
