/*
 * Success state holding the sorted folders and collections found by one search.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

data class SearchFoldersCollectionsSuccess(val collectionsFolders: MutableList<CollectionOrFolderModel>) : SearchFoldersCollectionsState()
