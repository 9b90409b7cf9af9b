package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.model

/**
 * The position of a filter chip in its container.
 */
data class Coordinate(val x: Int, val y: Int)
