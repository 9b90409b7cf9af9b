package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * Result of reverting a document to a version: [RevertDocumentSuccess] or [RevertDocumentError].
 */
sealed class DocumentVersionRevertState
