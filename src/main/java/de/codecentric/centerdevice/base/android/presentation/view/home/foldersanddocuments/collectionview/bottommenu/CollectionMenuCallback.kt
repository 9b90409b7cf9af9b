/*
 * Declares the collection menu actions: favorites and share get the whole model, delete and rename
 * only the id.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview.bottommenu

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

/**
 * The actions of the collection menu.
 */
interface CollectionMenuCallback {
    fun onAddRemoveCollectionFromFavoritesClicked(collection: CollectionOrFolderModel)

    fun onDeleteClicked(collectionId: String)

    /**
     * The name is nullable, so an implementer must handle a collection without one.
     */
    fun onRenameClicked(collectionId: String, collectionName: String?)

    fun onShareClicked(collection: CollectionOrFolderModel)
}
