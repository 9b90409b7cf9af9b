package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

/**
 * Result of loading a version of a document: [DocumentVersionSuccess] or [DocumentVersionError].
 */
sealed class DocumentVersionState
