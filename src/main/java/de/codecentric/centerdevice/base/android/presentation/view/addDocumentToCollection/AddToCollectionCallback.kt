package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

/**
 * Opens a collection or a folder as the next page of the add-to screen.
 */
interface AddToCollectionCallback {

    fun openCollection(collectionId: String, collectionName: String)

    fun openFolder(folderId: String, folderName: String)
}
