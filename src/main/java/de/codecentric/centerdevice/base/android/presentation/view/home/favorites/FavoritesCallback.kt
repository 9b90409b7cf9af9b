package de.codecentric.centerdevice.base.android.presentation.view.home.favorites

/**
 * Told when the favorites changed.
 */
interface FavoritesCallback {
    fun onFavoritesRefresh()
}
