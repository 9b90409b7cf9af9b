/*
 * Declares the local store for folders of the selected tenant and the documents filed in them.
 * Reads return RxJava Observables of generated FolderDataEntity or DocumentDataEntity rows. Writes
 * take server responses or id lists and return nothing, except renameFolder. Folder lookups
 * separate the root of a collection from the whole collection, and direct children from all
 * descendants.
 */
package de.codecentric.centerdevice.base.android.data.cache.foldercache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import io.reactivex.Observable

/**
 * Folders of the selected tenant and the documents in them.
 */
interface FolderCache {

    fun getBy(id: String): Observable<FolderDataEntity>

    fun getAll(): Observable<List<FolderDataEntity>>

    fun getAllFoldersBy(folderIds: List<String>): Observable<List<FolderDataEntity>>

    fun getSharedFolders(): Observable<List<FolderDataEntity>>

    fun getFoldersInCollectionRoot(collectionId: String): Observable<List<FolderDataEntity>>

    fun getAllFoldersInCollection(collectionId: String): Observable<List<FolderDataEntity>>

    fun getFoldersInFolder(folderId: String): Observable<List<FolderDataEntity>>

    /**
     * Unlike the other folder reads, this returns folder ids rather than entities.
     */
    fun getDescendantFoldersInFolder(folderId: String): Observable<List<String>>

    /**
     * Paged by offset and rows; getAllDocumentsInFolder returns the same folder's documents
     * without paging.
     */
    fun getDocumentsInFolder(folderId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun getAllDocumentsInFolder(folderId: String): Observable<List<DocumentDataEntity>>

    fun put(response: FolderResponse)

    fun putAll(responses: List<FolderResponse>)

    fun putFolderDocuments(folderId: String, documents: List<DocumentResponse>)

    fun addDocumentsToFolder(folderId: String, documentIds: List<String>)

    fun removeDocumentsFromFolder(folderId: String, documentIds: List<String>)

    /**
     * The only write with a result: a covariant Observable of a string pair.
     */
    fun renameFolder(folderId: String, newFolderName: String): Observable<out Pair<String, String>>

    fun shareFolder(folderId: String, sharedUsers: List<String>, sharedGroups: List<String>)

    fun delete(folderId: String)

    fun delete(folderIds: List<String>)

    fun deleteAll()
}
