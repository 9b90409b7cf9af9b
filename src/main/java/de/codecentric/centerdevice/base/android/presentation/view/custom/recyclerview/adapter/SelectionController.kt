package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

/**
 * Whether a list is in single or in multi selection mode; single selection is the default.
 */
class SelectionController {

    private var singleSelectMode = true

    fun inSingleSelectMode(): Boolean = singleSelectMode

    fun setSingleSelectMode() {
        singleSelectMode = true
    }

    fun setMultiSelectionMode() {
        singleSelectMode = false
    }
}
