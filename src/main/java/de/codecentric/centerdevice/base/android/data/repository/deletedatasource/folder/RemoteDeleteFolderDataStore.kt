/*
 * Deletes or erases a folder on the server, then mirrors the outcome in the local caches.
 * deleteFolder validates the response and removes the emitted folder id from the folder cache.
 * eraseFolder validates the erase response and removes every cached document and subfolder the
 * server did not list as left undeleted. It removes the folder's own entry only when nothing was
 * left. Removing a document clears the document, upload and download caches and its files.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.data.exception.EraseFolderException
import de.codecentric.centerdevice.base.android.data.net.apiservices.FolderApiService
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.EraseResponse
import de.codecentric.centerdevice.base.android.data.repository.folderdatastore.FolderErrorManager
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import de.codecentric.centerdevice.base.android.domain.model.folder.AllFolderContentDeleted
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderDeletionStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.OnlyOwnedFolderContentDeleted

import io.reactivex.Observable

class RemoteDeleteFolderDataStore(private val service: FolderApiService,
                                  private val errorManager: FolderErrorManager,
                                  private val documentCache: DocumentCache,
                                  private val downloadCache: DownloadCache,
                                  private val uploadCache: UploadCache,
                                  private val folderCache: FolderCache,
                                  private val fileDataUtils: FileDataUtils) : DeleteFolderDataStore {

    /**
     * The cache is changed only after the error manager accepts the response. The id removed and
     * re-emitted is whatever the validator emits.
     */
    override fun deleteFolder(folderId: String): Observable<String> {
        return service.deleteFolder(folderId)
                .flatMap { errorManager.validateDeleteFolderResponse(it, folderId) }
                .flatMap {
                    // Synchronous cache side effect, run once for each value the validator emits.
                    folderCache.delete(it)
                    Observable.just(it)
                }
    }

    /**
     * The emitted status tells whether the folder itself was removed (AllFolderContentDeleted) or
     * only the parts the server deleted (OnlyOwnedFolderContentDeleted).
     */
    override fun eraseFolder(folderId: String): Observable<FolderDeletionStatus> {
        return service.eraseFolder(folderId)
                .flatMap { errorManager.validateEraseFolderResponse(it) }
                .flatMap {
                    // Nothing left undeleted on the server: the whole folder is gone
                    if (it.documentsNotDeleted.isEmpty() && it.foldersNotDeleted.isEmpty()) {
                        return@flatMap deleteFolderAndAllItsContent(folderId, it)
                    } else {
                        // Example: if documentsNotDeleted holds one id, that document stays in
                        // every cache, the others are removed, and the folder's own entry remains.
                        return@flatMap deleteOnlyOwnedContentInFolder(folderId, it)
                    }
                }
    }

    /**
     * Differs from deleteFolderAndAllItsContent only in its last step, which leaves the folder's
     * own cache entry in place. Any error from the three steps is replaced by an
     * EraseFolderException, so the original cause is not passed on.
     */
    private fun deleteOnlyOwnedContentInFolder(id: String,
                                               eraseResponse: EraseResponse): Observable<OnlyOwnedFolderContentDeleted> {
        // concat starts each step only after the previous one completes. Each step emits one
        // value; takeLast(1) keeps only the last, which is mapped to the status.
        return Observable.concat(deleteDocumentsInFolder(id, eraseResponse),
                deleteDocumentsInFolderRoot(id, eraseResponse),
                deleteDescendantFolders(id, eraseResponse))
                .takeLast(1)
                .flatMap { Observable.just(OnlyOwnedFolderContentDeleted(id)) }
                .onErrorResumeNext { _: Throwable -> Observable.error<OnlyOwnedFolderContentDeleted>(EraseFolderException("Error while erasing collection")) }
    }

    /**
     * Every step ends in toList(), so each emits exactly one true once its cache query completes,
     * even when nothing matches. This means takeLast(1) always has a value to map to the status.
     */
    private fun deleteFolderAndAllItsContent(id: String,
                                             eraseResponse: EraseResponse): Observable<AllFolderContentDeleted> {
        return Observable.concat(deleteDocumentsInFolder(id, eraseResponse),
                deleteDocumentsInFolderRoot(id, eraseResponse),
                deleteRootAndDescendantFolders(id, eraseResponse))
                .takeLast(1)
                .flatMap { Observable.just(AllFolderContentDeleted(id)) }
                .onErrorResumeNext { _: Throwable -> Observable.error<AllFolderContentDeleted>(EraseFolderException("Error while erasing collection")) }
    }

    /**
     * Handles the documents returned for this folder id. Ids the server reported as not deleted
     * are filtered out first.
     */
    private fun deleteDocumentsInFolderRoot(id: String,
                                            eraseResponse: EraseResponse): Observable<Boolean> {
        return folderCache.getAllDocumentsInFolder(id)
                .flatMap { Observable.fromIterable(it) }
                .map { it.documentId }
                .filter { eraseResponse.isDocumentDeleted(it) }
                .toList()
                .toObservable()
                .flatMap {
                    // This runs even when the filtered list is empty, so deleteDocumentsBy can
                    // receive an empty list.
                    deleteDocumentsBy(it)
                    Observable.just(true)
                }
    }

    /**
     * Example: with descendants A and B and foldersNotDeleted = [B], only A is removed by the list
     * delete, followed by the folder itself.
     */
    private fun deleteRootAndDescendantFolders(folderId: String,
                                               eraseResponse: EraseResponse): Observable<Boolean> {
        return folderCache.getDescendantFoldersInFolder(folderId)
                .flatMap { Observable.fromIterable(it) }
                .filter { eraseResponse.isFolderDeleted(it) }
                .toList()
                .toObservable()
                .flatMap {
                    folderCache.delete(it)
                    // The folder's own entry is removed without a check; eraseFolder takes this
                    // path only when the response lists nothing as undeleted.
                    folderCache.delete(folderId)
                    Observable.just(true)
                }
    }

    /**
     * Uses the same filter as deleteRootAndDescendantFolders but leaves the folder's own entry in
     * the cache.
     */
    private fun deleteDescendantFolders(folderId: String,
                                        eraseResponse: EraseResponse): Observable<Boolean> {
        return folderCache.getDescendantFoldersInFolder(folderId)
                .flatMap { Observable.fromIterable(it) }
                .filter { eraseResponse.isFolderDeleted(it) }
                .toList()
                .toObservable()
                .flatMap {
                    folderCache.delete(it)
                    Observable.just(true)
                }
    }

    /**
     * Gathers document ids from every folder that getDescendantFoldersInFolder returns into one
     * list, so deleteDocumentsBy runs once for all of them rather than once per folder.
     */
    private fun deleteDocumentsInFolder(folderId: String,
                                        eraseResponse: EraseResponse): Observable<Boolean> {
        return folderCache.getDescendantFoldersInFolder(folderId)
                .flatMap { Observable.fromIterable(it) }
                .flatMap { folderCache.getAllDocumentsInFolder(it) }
                .flatMap { Observable.fromIterable(it) }
                .map { it.documentId }
                .filter { eraseResponse.isDocumentDeleted(it) }
                .toList()
                .toObservable()
                .flatMap {
                    deleteDocumentsBy(it)
                    Observable.just(true)
                }
    }

    /**
     * The document rows go in one batch call; then each id's upload entry, download entry and
     * files are removed. All of this runs synchronously on the thread of the calling flatMap.
     */
    private fun deleteDocumentsBy(documentsIds: List<String>) {
        documentCache.deleteDocumentsBy(documentsIds)
        for (documentId in documentsIds) {
            uploadCache.deleteBy(documentId)
            downloadCache.deleteById(documentId)
            fileDataUtils.deleteDocumentFilesWith(documentId)
        }
    }
}

/**
 * An id missing from documentsNotDeleted counts as deleted, including ids the response never
 * mentions.
 */
internal fun EraseResponse.isDocumentDeleted(documentId: String): Boolean = !this.documentsNotDeleted.contains(documentId)

/**
 * An id missing from foldersNotDeleted counts as deleted.
 */
internal fun EraseResponse.isFolderDeleted(folderID: String): Boolean = !this.foldersNotDeleted.contains(folderID)
