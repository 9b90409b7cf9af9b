package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

/**
 * Told when the data of the list's adapter changed.
 */
interface CustomRecyclerViewDataChangeCallback {

    fun onUpdateViews()
}
