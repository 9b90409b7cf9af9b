package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections

/**
 * Result of searching collections and folders: [SearchFoldersCollectionsSuccess] or [SearchFoldersCollectionsError].
 */
sealed class SearchFoldersCollectionsState
