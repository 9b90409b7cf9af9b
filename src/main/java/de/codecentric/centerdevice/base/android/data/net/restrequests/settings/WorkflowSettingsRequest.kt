/*
 * Holds three workflow settings that Gson maps to hyphenated JSON keys. The shareWithOthers
 * property is written as "share-document-with-users", not under its own name.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.settings

import com.google.gson.annotations.SerializedName

data class WorkflowSettingsRequest(
    @SerializedName("confirmation-mode")
    val confirmationMode: String,
    @SerializedName("share-document-with-users")
    val shareWithOthers: Boolean,
    @SerializedName("visibility")
    val visibility: String
    )
