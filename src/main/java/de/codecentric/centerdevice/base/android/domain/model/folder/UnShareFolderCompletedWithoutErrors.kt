package de.codecentric.centerdevice.base.android.domain.model.folder

/**
 * Every user and group lost access to the folder.
 */
class UnShareFolderCompletedWithoutErrors : FolderUnShareStatus()
