package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * State of the details of a document: loaded, updated, removed from the UI, or an error.
 */
sealed class DocumentDetailsState
