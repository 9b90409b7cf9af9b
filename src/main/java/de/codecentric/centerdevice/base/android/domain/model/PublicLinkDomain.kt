/*
 * Describes a public link to shared content: its id, web and REST URLs, optional password and
 * expiry date, view-only flag, and download limit and count.
 */
package de.codecentric.centerdevice.base.android.domain.model

import java.util.Date

class PublicLinkDomain(
        val linkId: String,
        webUrl: String?,
        restUrl: String?,
        password: String?,
        expiryDate: Date?,
        viewOnly: Boolean,
        maxDownloads: Int,
        numDownloads: Int
) {

    /**
     * Each constructor argument backs a property whose setter is private, so code outside this
     * class can read these values but not assign them.
     */
    var webUrl = webUrl
        private set
    var restUrl = restUrl
        private set
    var password = password
        private set
    var expiryDate = expiryDate
        private set
    var viewOnly = viewOnly
        private set
    var maxDownloads = maxDownloads
        private set
    var numDownloads = numDownloads
        private set
}
