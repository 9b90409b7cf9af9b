package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview

/**
 * The buttons of the multi-selection bar.
 */
interface MultiSelectCallback {
    fun onCancel()

    fun onMenu()
}
