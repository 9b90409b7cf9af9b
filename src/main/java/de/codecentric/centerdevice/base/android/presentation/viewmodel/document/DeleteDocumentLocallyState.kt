package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * Result of deleting the local copy of a document: [DeleteDocumentLocallySuccess] or [DeleteDocumentLocallyError].
 */
sealed class DeleteDocumentLocallyState
