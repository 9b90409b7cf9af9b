package de.codecentric.centerdevice.base.android.domain.model.folder

/**
 * The current user removed their own access to the folder.
 */
class SelfUnShareFolderCompletedWithoutErrors : FolderUnShareStatus()
