/*
 * Per-format representation markers kept as raw strings; the is-functions count a format only when
 * its string equals "yes".
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse

data class DocumentRepresentationsResponse(
        val jpg: String? = null,
        val mp4: String? = null,
        val pdf: String? = null,
        val fulltext: String? = null,
        val png: String? = null)
