/*
 * Search request made of optional text plus an identifier; equals and hashCode both use the two
 * fields.
 */
package de.codecentric.centerdevice.base.android.domain.model.folder

import java.util.UUID

class SearchFolderRequestDomain(
        val text: String? = null,
        val requestIdentifier: String = UUID.randomUUID().toString()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFolderRequestDomain) return false

        if (text != other.text) return false
        if (requestIdentifier != other.requestIdentifier) return false

        return true
    }

    override fun hashCode(): Int {
        // Null text hashes as 0, which fits equals treating two null texts as equal.
        var result = text?.hashCode() ?: 0
        result = 31 * result + requestIdentifier.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchFolderRequestDomain(text=$text, requestIdentifier=$requestIdentifier)"
    }
}
