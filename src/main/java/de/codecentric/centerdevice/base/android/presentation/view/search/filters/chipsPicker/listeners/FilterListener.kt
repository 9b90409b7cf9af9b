package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners

/**
 * Told when a filter was selected or deselected.
 */
interface FilterListener<T> {
    fun onFilterSelected(item: T)

    fun onFilterDeselected(item: T)
}
