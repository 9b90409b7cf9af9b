package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

/**
 * @param collectionsOrFolders List<CollectionOrFolderModel>
 *
 * The favorite collections or folders.
 */

data class GetFavoritesSuccess(val collectionsOrFolders: List<CollectionOrFolderModel>) : GetFavoritesState()
