/*
 * Gson model of an erase reply that lists the documents and folders not deleted; both lists
 * default to empty.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EraseResponse(
    @Expose
    @SerializedName("documents-not-deleted")
    val documentsNotDeleted: List<String> = emptyList(),

    @Expose
    @SerializedName("folders-not-deleted")
    val foldersNotDeleted: List<String> = emptyList())
