package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

import com.google.gson.annotations.SerializedName
import de.codecentric.centerdevice.base.android.data.net.restresponses.VisibleIdsResponse
import java.util.Date

/**
 * A document's metadata as the server returns it; owner, uploader and locker are user ids, link a
 * public link id and folders folder ids.
 */
class DocumentResponse(
    val id: String = "",
    val title: String? = null,
    val filename: String? = null,
    @SerializedName("mimetype") val mimeType: String? = null,
    val size: Long = 0,
    val pages: Int = 0,
    val version: Int = 0,
    val score: Double = 0.0,
    val comments: Int = 0,
    val owner: String? = null,
    val uploader: String? = null,
    val locker: String? = null,
    val link: String? = null,
    @SerializedName("upload-date") val uploadDate: Date? = null,
    @SerializedName("version-date") val versionDate: Date? = null,
    @SerializedName("document-date") val documentDate: Date? = null,
    val representations: DocumentRepresentationsResponse? = null,
    @SerializedName("version-details") val versionDetails: List<DocumentVersionResponse>? = null,
    val tags: List<String>? = null,
    val folders: List<String>? = null,
    val collections: VisibleIdsResponse? = null,
    val users: VisibleIdsResponse? = null,
    val groups: VisibleIdsResponse? = null
)
