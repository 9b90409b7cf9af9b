/*
 * Success state of a favorites search, carrying the collection and folder models found as a public
 * list for display.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchFavorites

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

data class SearchFavoriteStateSuccess(val collectionsFolders: List<CollectionOrFolderModel>) :
    SearchFavoriteState()
