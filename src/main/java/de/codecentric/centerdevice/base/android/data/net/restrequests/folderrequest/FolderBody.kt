package de.codecentric.centerdevice.base.android.data.net.restrequests.folderrequest

import com.google.gson.annotations.SerializedName

/**
 * Serializes as {"name":...}.
 */
data class FolderBody(
    @SerializedName("name")
    val name: String
)
