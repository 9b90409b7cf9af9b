/*
 * Folder unshare request, like the share request but with action "unshare"; the private emails and
 * comment cannot be read from outside.
 */
package de.codecentric.centerdevice.base.android.domain.model.folder

class UnShareFolderDomainRequest(
        val action: String = "unshare",
        val folderId: String,
        val users: List<String> = emptyList(),
        private val emails: List<String> = emptyList(),
        val groups: List<String> = emptyList(),
        private val comment: String = ""
)
