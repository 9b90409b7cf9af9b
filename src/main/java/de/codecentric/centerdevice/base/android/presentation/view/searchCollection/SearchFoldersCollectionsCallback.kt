/*
 * Receives what the user taps in the search of collections and folders: back, a collection row or
 * a folder row, each with its model.
 */
package de.codecentric.centerdevice.base.android.presentation.view.searchCollection

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel

/**
 * Clicks in the search of collections and folders.
 */
interface SearchFoldersCollectionsCallback {
    fun onBackInSearchClicked()

    fun onCollectionClick(collectionOrFolderViewModel: CollectionOrFolderModel)

    fun onFolderClick(folderViewModel: FolderModel)
}
