package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchFavorites

/**
 * Result of searching the favorites: [SearchFavoriteStateSuccess] or [SearchFavoriteStateError].
 */
sealed class SearchFavoriteState
