package de.codecentric.centerdevice.base.android.data.net.restrequests

import com.google.gson.annotations.SerializedName

/**
 * The access-control part of a public link request. The expiry date is sent as the given text.
 */
class AccessControlRequest(
    @SerializedName("expiry-date") val expiryDate: String? = null,
    @SerializedName("max-downloads") val maxDownloads: Int? = null,
    val password: String? = null,
    @SerializedName("view-only") val viewOnly: Boolean = true
)
