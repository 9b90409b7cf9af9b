package de.codecentric.centerdevice.base.android.presentation.manager

/**
 * Told when deleting documents, or their local copies, was confirmed.
 */
interface DialogDocumentDeletionCallback {
    fun dialogDeleteDocuments(documentIds: List<String>)

    fun dialogDeleteDocumentsLocally(documentIds: List<String>)
}
