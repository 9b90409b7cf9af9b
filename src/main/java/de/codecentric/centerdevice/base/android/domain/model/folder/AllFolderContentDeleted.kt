/*
 * Deletion status variant that only forwards folderId to its sealed parent.
 */
package de.codecentric.centerdevice.base.android.domain.model.folder

class AllFolderContentDeleted(folderId: String) : FolderDeletionStatus(folderId)
