/*
 * Records one document download for a tenant, with mutable progress, state, version and dates.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

/**
 * documentId, fileName and tenant must be given, while every other field has a default.
 */
class DocumentDownloadDomain(

    val documentId: String,

    val fileName: String,

    var mimeType: String? = null,

    var isOriginal: Boolean = false,

    var isPdf: Boolean = false,

    var progress: Int = 0,

    var resumeData: Long = 0,

    var scheduleDate: Date? = null,

    var downloadedDate: Date? = null,

    var state: Int = 0,

    var version: Int = 0,

    val tenant: TenantDomain

)
