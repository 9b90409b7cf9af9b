/*
 * Set-favorites result for a successful add, carrying the updatedName value.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

data class AddFavoritesSuccess(val updatedName: String) : SetFavoritesState()
