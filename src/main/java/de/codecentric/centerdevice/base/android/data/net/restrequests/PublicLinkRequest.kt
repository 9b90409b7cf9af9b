package de.codecentric.centerdevice.base.android.data.net.restrequests

import com.google.gson.annotations.SerializedName

/**
 * A link is made for one of document, collection or folder; the others stay null and are left out
 * of the JSON.
 */
class PublicLinkRequest(
    @SerializedName("document-id") val documentId: String? = null,
    val collection: String? = null,
    val folder: String? = null,
    @SerializedName("access-control") val accessControl: AccessControlRequest? = null
)
