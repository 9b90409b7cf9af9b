package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

/**
 * Result of loading the favorites: [GetFavoritesSuccess] or [GetFavoritesError].
 */
sealed class GetFavoritesState
