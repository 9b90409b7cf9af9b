/*
 * JSON body for creating a folder under a parent; by default Gson leaves collection out of the
 * output while it is null.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.folderrequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateFolderRequestBody(
    @SerializedName("name")
    val name: String,

    @field:Expose
    @SerializedName("collection")
    val collection: String? = null,

    @SerializedName("parent")
    val parent: String
)
