package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

/**
 * @param message: String Contains the error message which can be shown to the user.
 */

data class GetFavoritesError(private val message: String) : GetFavoritesState()
