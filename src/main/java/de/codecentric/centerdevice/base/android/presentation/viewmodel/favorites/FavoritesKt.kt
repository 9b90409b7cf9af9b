package de.codecentric.centerdevice.base.android.presentation.viewmodel.favorites

/** Whether the id is among the favorite ids. */
fun isInFavorites(favorites: List<String>, id: String) = favorites.contains(id)

@JvmName("containsFavorite")
fun List<String>.isInFavorites(id: String) = contains(id)
