package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

import com.google.gson.annotations.SerializedName

/**
 * The ids of the documents the server did not delete; null when all were deleted.
 */
class DeleteDocResponse(
    @SerializedName("documents-not-deleted") val notDeletedDocuments: List<String>? = null
)
