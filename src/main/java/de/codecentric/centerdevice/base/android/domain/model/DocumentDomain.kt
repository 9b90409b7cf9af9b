/*
 * Holds one document's metadata: uploader and user, file details, version, dates, and flags for
 * whether the original or PDF was downloaded or a newer version exists.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

/**
 * Only documentId is required and fixed, and other fields default to null, false or zero; as a
 * plain class, instances compare by reference.
 */
class DocumentDomain(

    val documentId: String,

    var userId: String? = null,

    var uploaderId: String? = null,

    var filename: String? = null,

    var link: String? = null,

    var downloadedOriginal: Boolean = false,

    var downloadedPdf: Boolean = false,

    var newVersionAvailable: Boolean = false,

    var size: Long = 0,

    var mimeType: String? = null,

    var username: String? = null,

    var uploaderName: String? = null,

    var version: Int = 0,

    var versionDate: Date? = null,

    var documentDate: Date? = null,

    var downloadedLocallyDate: Date? = null

)
