package de.codecentric.centerdevice.base.android.presentation.presenter.folder

/**
 * Success status of folder creation, carrying the new folder's id and name.
 */
class FolderCreated(val folderId: String, val folderName: String): CreateFolderStatus()
