package de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse

import com.google.gson.annotations.SerializedName

/**
 * Documents that could not be tagged or untagged.
 */
class TagDocumentResponse(
    @JvmField
    @SerializedName("failed-documents")
    val failedDocuments: List<String> = emptyList()
)
