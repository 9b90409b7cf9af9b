/*
 * Success state of the local document deletion, carrying the document's ID.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class DeleteDocumentLocallySuccess(val documentId: String) : DeleteDocumentLocallyState()
