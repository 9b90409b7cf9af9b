package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * All the usefull data about different versions of a document
 */
class DocumentVersionResponse(
    @SerializedName("version-date") val versionDate: Date? = null,
    @SerializedName("mimetype") val mimeType: String? = null,
    val filename: String? = null,
    val version: Int = 0,
    val size: Long = 0,
    private val author: String? = null,
    private val title: String? = null,
    val pages: Int = 0,
    val uploader: String? = null
)
