package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.folder.FolderDeletionStatus
import io.reactivex.Observable

/**
 * Interface that represents a Repository for DeleteFolder related data.
 */
interface DeleteFolderRepository {

    fun eraseFolder(folderId: String): Observable<FolderDeletionStatus>

    fun deleteFolder(folderId: String): Observable<String>
}
