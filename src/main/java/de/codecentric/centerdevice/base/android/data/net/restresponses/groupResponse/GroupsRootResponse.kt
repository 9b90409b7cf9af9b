/*
 * Holds the groups list: empty when the key is absent, null when sent as null.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse

class GroupsRootResponse(
    val groups: List<GroupResponse>? = emptyList()
)
