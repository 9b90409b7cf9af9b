/*
 * Collection unshare request, like the share request but with action defaulting to "unshare";
 * emails and comment are private and cannot be read from outside.
 */
package de.codecentric.centerdevice.base.android.domain.model.collection

class UnShareCollectionRequestDomain(
        val action: String = "unshare",
        val collectionId: String,
        val users: List<String> = emptyList(),
        private val emails: List<String> = emptyList(),
        val groups: List<String> = emptyList(),
        private val comment: String = ""
)
