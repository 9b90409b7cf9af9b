package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

/**
 * Clicks on the collections and folders a document can be added to.
 */
interface OnAddToItemClickListener {
    fun onCollectionClick(collection: CollectionOrFolderModel)

    fun onFolderClick(folder: CollectionOrFolderModel)
}
