package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

/**
 * Adding and deleting scanned pages.
 */
interface ScanActionListener {
    fun onAddImage()

    fun onDeleteImage(imageItem: ScanImageItem)
}
