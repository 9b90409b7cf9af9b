package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * Renaming document was successful.
 *
 * @property documentId ID of the renamed document.
 */
data class RenameDocumentSuccess(val documentId: String) : RenameDocumentState()
