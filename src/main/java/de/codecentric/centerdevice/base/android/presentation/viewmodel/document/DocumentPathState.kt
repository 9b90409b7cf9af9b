package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * Result of loading the collections and folders a document is in: [DocumentPathStateSuccess] or [DocumentPathStateError].
 */
sealed class DocumentPathState
