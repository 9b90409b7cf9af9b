/*
 * Holds two string lists, one for collections and one for folders.
 */
package de.codecentric.centerdevice.base.android.domain.model.settings

data class Favorites(val collections: List<String>, val folders: List<String>)
