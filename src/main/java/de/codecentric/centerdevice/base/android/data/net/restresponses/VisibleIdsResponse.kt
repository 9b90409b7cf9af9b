package de.codecentric.centerdevice.base.android.data.net.restresponses

/**
 * The ids of users, groups or collections an item is shared with that the caller may see,
 * e.g. {"visible":["id1","id2"]}.
 */
class VisibleIdsResponse(val visible: List<String>? = null)
