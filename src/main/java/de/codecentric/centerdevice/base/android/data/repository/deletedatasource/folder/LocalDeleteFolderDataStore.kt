/*
 * Offline variant of the folder-deletion store. Both operations fail through the returned
 * Observable instead of throwing, and use different exception types so callers can tell an offline
 * erase from an offline delete.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder

import de.codecentric.centerdevice.base.android.data.exception.DeleteFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.EraseFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderDeletionStatus

import io.reactivex.Observable

class LocalDeleteFolderDataStore : DeleteFolderDataStore {

    /**
     * No cache is touched; the subscriber gets the error in onError as soon as it subscribes.
     */
    override fun eraseFolder(folderId: String): Observable<FolderDeletionStatus> {
        return Observable.error(EraseFolderWhileOfflineException("You can't erase folder while you are in a offline mode."))
    }

    override fun deleteFolder(folderId: String): Observable<String> {
        return Observable.error(DeleteFolderWhileOfflineException("You can't delete folder while you are in a offline mode."))
    }

}
