/*
 * Success state for document deletion; its private ID still counts in equality.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class DeleteDocumentSuccess(private val documentId: String) : DeleteDocumentState()
