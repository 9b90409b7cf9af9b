/*
 * Serves folder reads from the local FolderCache and answers every write, share or search request
 * with a stream that fails at once, so callers always receive an Observable or Single instead of a
 * thrown exception. Each read passes its arguments to the cache and returns the cache's stream
 * unchanged. The class keeps no state besides the cache, so its methods can be called in any
 * order. Mutations never touch the cache.
 */
package de.codecentric.centerdevice.base.android.data.repository.folderdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.exception.CreateFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.RenameFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.ShareFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.UnShareFolderWhileOfflineException
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest
import io.reactivex.Observable
import io.reactivex.Single

class DbFolderDataStore(private val cache: FolderCache) : FolderDataStore{

    /**
     * collectionId is ignored. folderIds is a comma-separated string, so "a,b" becomes ["a","b"].
     * Parts are not trimmed, so "a, b" looks up " b", and an empty string yields a single empty
     * id.
     */
    override fun getFoldersByIds(collectionId: String, folderIds: String): Observable<List<FolderDataEntity>> {
        return cache.getAllFoldersBy(folderIds.split(","))
    }

    /**
     * The NotImplementedError reaches subscribers through onError, not at call time, so a caller's
     * usual error handling still applies.
     */
    override fun searchFolders(text: String): Observable<List<FolderDataEntity>> {
        return Observable.error(NotImplementedError("Implement searchFolders at ${DbFolderDataStore::class.java.simpleName}"))
    }

    /**
     * A plain Exception is used here and in removeDocumentsFromFolder, so callers can only tell
     * these offline failures apart by message. The create, rename and share methods use dedicated
     * exception types instead.
     */
    override fun addDocumentsToFolder(folderId: String, documentIds: List<String>): Single<List<String>> {
        return Single.error(Exception("Can't add to folder while offline."))
    }

    override fun removeDocumentsFromFolder(folderId: String, documentIds: List<String>, force: Boolean): Single<List<String>> {
        return Single.error(Exception("Can't remove from folder while offline."))
    }

    override fun getSharedFolders(): Observable<List<FolderDataEntity>> {
        return cache.getSharedFolders()
    }

    override fun getFolderBy(folderId: String): Observable<FolderDataEntity> {
        return cache.getBy(folderId)
    }

    /**
     * The dedicated exception type lets callers detect the offline case with a type check instead
     * of matching the message.
     */
    override fun createFolder(folderName: String, collectionId: String, parentId: String): Observable<FolderDataEntity> {
        return Observable.error(CreateFolderWhileOfflineException("You can't createLink folder while in a offline mode."))
    }

    override fun getFolders(collectionId: String): Observable<List<FolderDataEntity>> {
        return cache.getFoldersInCollectionRoot(collectionId)
    }

    override fun getNestedFolders(rootFolderId: String): Observable<List<FolderDataEntity>> {
        return cache.getFoldersInFolder(rootFolderId)
    }

    /**
     * offset, limit and sortCriteria go to the cache unchanged, so paging and ordering depend
     * entirely on the cache's query.
     */
    override fun getFolderDocuments(folderId: String, offset: Int, limit: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        return cache.getDocumentsInFolder(folderId, offset, limit, sortCriteria)
    }

    override fun renameFolder(folderId: String, newFolderName: String): Observable<Pair<String, String>> {
        return Observable.error(RenameFolderWhileOfflineException("You can't rename folder while offline."))
    }

    override fun shareFolder(shareFolderRequest: ShareFolderDomainRequest): Observable<FolderShareStatus> {
        return Observable.error(ShareFolderWhileOfflineException("You can't share folder while offline."))
    }

    override fun unShareFolder(unShareFolderRequest: UnShareFolderDomainRequest): Observable<FolderUnShareStatus> {
        return Observable.error(UnShareFolderWhileOfflineException("You can't unshare folder while offline."))
    }

}
