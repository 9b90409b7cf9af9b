package de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath

/**
 * Told when the document was removed from a collection or folder.
 */
interface OnDocumentRemovedFromCollectionOrFolderListener {
    fun onDocumentRemoved(folderOrCollectionId: String)
}
