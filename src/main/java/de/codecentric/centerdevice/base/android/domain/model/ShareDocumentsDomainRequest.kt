/*
 * The same fields as the single-document share request, but carrying a list of document ids.
 */
package de.codecentric.centerdevice.base.android.domain.model

class ShareDocumentsDomainRequest(
        private val action: String,
        val documentIds: List<String>,
        val users: List<String>,
        val emails: List<String>,
        val groups: List<String>,
        val comment: String,
)
