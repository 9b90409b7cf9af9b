/*
 * Failure state of the local document deletion, carrying an error message.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class DeleteDocumentLocallyError(val message: String) : DeleteDocumentLocallyState()
