package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * Result of deleting a document: [DeleteDocumentSuccess] or [DeleteDocumentError].
 */
sealed class DeleteDocumentState
