/*
 * Model for a public link; only accessControl and documentId carry explicit JSON names, the rest
 * use their Kotlin names.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses

import com.google.gson.annotations.SerializedName

class PublicLinkResponse(
    val id: String,
    val web: String,
    download: String,
    rest: String,
    @field:SerializedName("access-control") val accessControl: AccessControl?,
    val downloads: Int?,
    @field:SerializedName("document-id") var documentId: String?,
    var collection: String?,
    var folder: String?
) {
    /**
     * download and rest are plain constructor parameters stored by the init block; download has no
     * public getter.
     */
    private val download: String
    val rest: String

    init {
        this.download = download
        this.rest = rest
    }
}
