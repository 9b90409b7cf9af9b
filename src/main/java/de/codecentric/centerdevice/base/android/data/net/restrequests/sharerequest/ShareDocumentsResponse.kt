package de.codecentric.centerdevice.base.android.data.net.restrequests.sharerequest

import com.google.gson.annotations.SerializedName

/**
 * Body of the response to a share documents request on the API.
 */
class ShareDocumentsResponse (
    @SerializedName("invited")
    @JvmField val invited: List<Any> = emptyList(),

    @SerializedName("not-invited")
    @JvmField val notInvited: List<Any> = emptyList(),

    @SerializedName("failed-documents")
    @JvmField val failedDocuments: List<String> = emptyList(),

    @SerializedName("failed-users")
    @JvmField val failedUsers: List<String> = emptyList(),

    @SerializedName("failed-groups")
    @JvmField val failedGroups: List<String> = emptyList())
