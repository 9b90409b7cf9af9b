package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

/**
 * A tag and whether it is selected.
 */
data class TagData(val label: String, var isSelected: Boolean)
