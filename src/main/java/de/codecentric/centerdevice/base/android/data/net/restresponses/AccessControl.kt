package de.codecentric.centerdevice.base.android.data.net.restresponses

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The access-control part of a public link.
 */
class AccessControl(
    @field:SerializedName("expiry-date") val expiryDate: Date? = null,
    @field:SerializedName("max-downloads") val maxDownloads: Int? = null,
    val password: String? = null,
    @field:SerializedName("view-only") val viewOnly: Boolean = false
)
