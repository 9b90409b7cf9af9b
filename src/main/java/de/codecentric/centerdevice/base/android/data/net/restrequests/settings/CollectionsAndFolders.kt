/*
 * Carries two string lists that Gson writes as the "collections" and "folders" JSON arrays.
 */
package de.codecentric.centerdevice.base.android.data.net.restrequests.settings

import com.google.gson.annotations.SerializedName

data class CollectionsAndFolders(
    @SerializedName("collections")
    private val collections: List<String>,
    @SerializedName("folders")
    private val folders: List<String>
)
