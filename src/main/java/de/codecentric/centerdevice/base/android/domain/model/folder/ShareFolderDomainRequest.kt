/*
 * Folder share request: action defaults to "share" and the lists to empty, while the private
 * emails and comment cannot be read from outside.
 */
package de.codecentric.centerdevice.base.android.domain.model.folder

class ShareFolderDomainRequest(
        val action: String = "share",
        val folderId: String,
        val users: List<String> = emptyList(),
        private val emails: List<String> = emptyList(),
        val groups: List<String> = emptyList(),
        private val comment: String = ""
)
