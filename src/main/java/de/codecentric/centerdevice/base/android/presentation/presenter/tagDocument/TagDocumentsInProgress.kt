package de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument

/**
 * The documents are being tagged.
 */
object TagDocumentsInProgress : TagDocumentViewState()
