package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder

import de.codecentric.centerdevice.base.android.domain.model.folder.FolderDeletionStatus
import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about deleting folders is retrieved.
 */
interface DeleteFolderDataStore {

    fun eraseFolder(folderId: String): Observable<FolderDeletionStatus>

    fun deleteFolder(folderId: String): Observable<String>
}
