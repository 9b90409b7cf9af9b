package de.codecentric.centerdevice.base.android.data.repository.folderdatastore

import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.ShareResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.UnShareResponse
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderCompletedWithErrors

/**
 * Statuses built from the bodies of 200 replies to sharing and unsharing a folder, which list the
 * users and groups the call failed for.
 */
internal fun ShareResponse.toFolderShareStatus(): FolderShareStatus =
        ShareFolderCompletedWithErrors(failedUsers, failedGroups)

internal fun UnShareResponse.toFolderUnShareStatus(): FolderUnShareStatus =
        UnShareFolderCompletedWithErrors(failedUsers, failedGroups)
