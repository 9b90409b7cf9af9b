/*
 * Collection share request: action defaults to "share" and the lists to empty, while the private
 * emails and comment can be set but not read from outside.
 */
package de.codecentric.centerdevice.base.android.domain.model.collection

class ShareCollectionRequestDomain(
        val action: String = "share",
        val collectionId: String,
        val users: List<String> = emptyList(),
        private val emails: List<String> = emptyList(),
        val groups: List<String> = emptyList(),
        private val comment: String = ""
)
