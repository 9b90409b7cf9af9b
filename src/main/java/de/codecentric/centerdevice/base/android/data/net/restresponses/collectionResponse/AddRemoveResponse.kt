/*
 * Reads the failed-documents list into documentsNotDeleted, empty when constructed without an
 * argument.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddRemoveResponse(
    @field:Expose @field:SerializedName("failed-documents") val documentsNotDeleted: List<String> = emptyList()
)
