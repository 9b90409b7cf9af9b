/*
 * Set-favorites result for a failed removal, carrying updatedName and a message.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

data class RemoveFavoritesError(val updatedName: String, private val message: String) : SetFavoritesState()
