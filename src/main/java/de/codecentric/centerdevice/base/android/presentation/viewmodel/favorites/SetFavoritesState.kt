package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

/**
 * Result of adding or removing a favorite.
 */
abstract class SetFavoritesState
