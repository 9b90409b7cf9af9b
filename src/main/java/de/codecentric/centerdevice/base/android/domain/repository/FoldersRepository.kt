/*
 * Declares folder operations within collections: document membership, lookup and nesting, search,
 * paging of a folder's documents, creation, renaming and sharing. Results are RxJava Singles or
 * Observables. Share and unshare report a FolderShareStatus or FolderUnShareStatus whose subclass
 * names the outcome.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.FolderDomain
import de.codecentric.centerdevice.base.android.domain.model.FoldersSearchDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.SearchFolderRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a Repository for Folders related data.
 */
interface FoldersRepository {

    fun addToFolder(folderId: String, documentIds: List<String>): Single<List<String>>

    /**
     * Besides the ids, allIds is a required flag, so a caller must decide it on every call.
     * Otherwise removeFromFolder mirrors addToFolder's Single of strings.
     */
    fun removeFromFolder(folderId: String, documentIds: List<String>, allIds: Boolean): Single<List<String>>

    fun getSharedFolders(): Observable<List<FolderDomain>>

    fun getFolderDetailsBy(folderId: String): Observable<FolderDomain>

    fun getFolders(collectionId: String): Observable<List<FolderDomain>>

    /**
     * folderIds is one String, unlike the List<String> id parameters of addToFolder and
     * removeFromFolder.
     */
    fun getFoldersByIds(collectionId: String, folderIds: String): Observable<List<FolderDomain>>

    fun getNestedFolders(rootFolderId: String): Observable<List<FolderDomain>>

    fun searchFolders(request: SearchFolderRequestDomain): Observable<FoldersSearchDomain>

    fun getDocumentsInFolder(folderId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDomain>>

    /**
     * Creation needs both the collection id and the parent folder id and yields a full
     * FolderDomain. renameFolder, by contrast, yields a Pair of strings.
     */
    fun createFolder(folderName: String, collectionId: String, parentId: String): Observable<FolderDomain>

    fun renameFolder(folderId: String, newFolderName: String): Observable<Pair<String, String>>

    fun shareFolder(shareRequest: ShareFolderDomainRequest): Observable<FolderShareStatus>

    fun unShareFolder(unShareRequest: UnShareFolderDomainRequest): Observable<FolderUnShareStatus>
}
