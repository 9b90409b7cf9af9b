/*
 * Sealed base for folder deletion results, so a when over them can be exhaustive.
 */
package de.codecentric.centerdevice.base.android.domain.model.folder

sealed class FolderDeletionStatus(val folderId: String)
