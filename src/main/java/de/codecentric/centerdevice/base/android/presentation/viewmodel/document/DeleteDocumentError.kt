/*
 * Failure state for deleting a document, carrying a displayable message.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class DeleteDocumentError(val message: String) : DeleteDocumentState()
