/*
 * Wraps a list of folder search results together with the request identifier they belong to.
 */
package de.codecentric.centerdevice.base.android.domain.model

class FoldersSearchDomain(var results: List<FolderDomain> = emptyList()) {
    var requestIdentifier: String? = null
}
