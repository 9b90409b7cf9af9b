package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * Renaming document failed.
 *
 * @property message Error message to display.
 */
data class RenameDocumentError(val message: String) : RenameDocumentState()
