package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse

import com.google.gson.annotations.SerializedName

/**
 * Users and groups an item could not be unshared from.
 */
class UnShareResponse(
    @SerializedName("failed-users")
    val failedUsers: List<String> = emptyList(),

    @SerializedName("failed-groups")
    val failedGroups: List<String> = emptyList()
)
