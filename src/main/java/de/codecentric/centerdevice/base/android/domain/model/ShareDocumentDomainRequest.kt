/*
 * A request to share one document with users, email addresses and groups, plus a comment.
 */
package de.codecentric.centerdevice.base.android.domain.model

class ShareDocumentDomainRequest(
        private val action: String,
        val documentId: String,
        val users: List<String>,
        val emails: List<String>,
        val groups: List<String>,
        val comment: String
)
