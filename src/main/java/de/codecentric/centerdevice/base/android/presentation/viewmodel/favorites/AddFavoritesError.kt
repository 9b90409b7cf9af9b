/*
 * Set-favorites result for a failed add, carrying updatedName and a message.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

data class AddFavoritesError(val updatedName: String, private val message: String) : SetFavoritesState()
