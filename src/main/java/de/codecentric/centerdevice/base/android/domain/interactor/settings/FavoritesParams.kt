/*
 * Holds a collection string and a folder string as one value.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

data class FavoritesParams(val collection: String, val folder: String)
