/*
 * Folder share status listing the failed user and group identifiers, both required.
 */
package de.codecentric.centerdevice.base.android.domain.model.folder

class ShareFolderCompletedWithErrors(
        val failedUsers: List<String>,
        val failedGroups: List<String>
) : FolderShareStatus()
