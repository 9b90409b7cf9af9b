package de.codecentric.centerdevice.base.android.data.net.restresponses.folder

import de.codecentric.centerdevice.base.android.data.net.restresponses.VisibleIdsResponse

/**
 * A folder; parent is a folder id or "none" for a folder in a collection's root, path the ids of
 * the folders above it.
 */
class FolderResponse(
    val id: String = "",
    val name: String? = null,
    val collection: String? = null,
    val parent: String? = null,
    val path: List<String>? = null,
    val link: String? = null,
    val users: VisibleIdsResponse? = null,
    val groups: VisibleIdsResponse? = null
)
