package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.listeners

/**
 * Told when the selection of filters changed.
 */
interface FilterSelectionStateChangeListener {
    fun onFilterSelectionStateChanged()
}
