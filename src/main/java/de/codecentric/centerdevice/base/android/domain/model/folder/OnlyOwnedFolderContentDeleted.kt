/*
 * Deletion status variant that forwards folderId and differs from the others by type alone.
 */
package de.codecentric.centerdevice.base.android.domain.model.folder

class OnlyOwnedFolderContentDeleted(folderId: String) : FolderDeletionStatus(folderId)
