/*
 * Version metadata: version is required and read-only, while the other mutable fields default to
 * null or zero.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

class VersionDomain(
        val version: Int,
        var fileName: String? = null,
        var mimeType: String? = null,
        var numPages: Int = 0,
        var size: Long = 0,
        var versionDate: Date? = null,
        var uploader: UserDomain? = null
) {
}
