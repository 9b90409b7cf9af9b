/*
 * Set-favorites result for a successful removal, carrying the updatedName value.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

data class RemoveFavoritesSuccess(val updatedName: String) : SetFavoritesState()
