package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions

/**
 * Told when a version was reverted to, or when a new version is to be uploaded.
 */
interface OnDocumentVersionActionListener {
    fun onDocumentVersionReverted(documentId: String)

    fun onUploadNewDocumentVersion()
}
