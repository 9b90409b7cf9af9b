/*
 * Error state carrying a search failure message, possibly empty.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections

data class SearchFoldersCollectionsError(val message: String) : SearchFoldersCollectionsState()
