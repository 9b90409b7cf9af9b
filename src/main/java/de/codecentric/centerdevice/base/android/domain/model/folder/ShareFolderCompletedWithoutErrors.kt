package de.codecentric.centerdevice.base.android.domain.model.folder

/**
 * Every user and group got the folder.
 */
class ShareFolderCompletedWithoutErrors : FolderShareStatus()
