package de.codecentric.centerdevice.base.android.presentation.manager

/**
 * Told the path of a file renamed before its upload.
 */
interface RenameUploadCallback {
    fun onUploadRenamed(filePath: String)
}
