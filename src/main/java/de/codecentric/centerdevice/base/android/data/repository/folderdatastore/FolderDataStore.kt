/*
 * Folder operations: membership changes, lookups by id, searches and listings that emit
 * FolderDataEntity lists, paged reads of a folder's documents, creation, renaming, and sharing
 * calls that emit the statuses built in FolderShareMapping. Document membership changes answer
 * once through a Single, and the other calls return Observables.
 */
package de.codecentric.centerdevice.base.android.data.repository.folderdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a data store from where data about folders is retrieved.
 */
interface FolderDataStore {

    fun addDocumentsToFolder(folderId: String, documentIds: List<String>): Single<List<String>>

    /**
     * removeFromCollection is a flag the caller passes alongside the ids; addDocumentsToFolder has
     * no counterpart to it.
     */
    fun removeDocumentsFromFolder(folderId: String, documentIds: List<String>, removeFromCollection: Boolean): Single<List<String>>

    fun getSharedFolders(): Observable<List<FolderDataEntity>>

    fun getFolderBy(folderId: String): Observable<FolderDataEntity>

    /**
     * folderIds is one String rather than a list. A list of ids can be joined into that form with
     * pathIdsToCSVString, for example [a, b] becomes "a,b".
     */
    fun getFoldersByIds(collectionId: String, folderIds: String): Observable<List<FolderDataEntity>>

    fun searchFolders(text: String): Observable<List<FolderDataEntity>>

    fun getFolders(collectionId: String): Observable<List<FolderDataEntity>>

    fun getNestedFolders(rootFolderId: String): Observable<List<FolderDataEntity>>

    fun getFolderDocuments(folderId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    /**
     * A new folder is placed by both a collectionId and a parentId, and the whole created
     * FolderDataEntity is emitted, not just its id.
     */
    fun createFolder(folderName: String, collectionId: String, parentId: String): Observable<FolderDataEntity>

    fun renameFolder(folderId: String, newFolderName: String): Observable<Pair<String, String>>

    fun shareFolder(shareFolderRequest: ShareFolderDomainRequest): Observable<FolderShareStatus>

    fun unShareFolder(unShareFolderRequest: UnShareFolderDomainRequest): Observable<FolderUnShareStatus>
}
