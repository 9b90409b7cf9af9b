/*
 * Removes a collection on the server through CollectionApiService and then clears the matching
 * local data from the collection, document, folder, upload and download caches and from the stored
 * document files. A plain delete only removes the collection entry from the collection cache, and
 * only after CollectionErrorManager validates the response. An erase reads the validated
 * EraseResponse. If nothing was left on the server, every document in the collection root or its
 * folders is removed locally along with the collection. Otherwise only documents and folders
 * missing from the response's not-deleted lists are removed, and the collection stays. Local
 * clean-up runs as a side effect inside flatMap steps, so it happens only after the server call
 * and validation have emitted.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.collection

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.data.exception.EraseCollectionException
import de.codecentric.centerdevice.base.android.data.net.apiservices.CollectionApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.EraseRequestBody
import de.codecentric.centerdevice.base.android.data.net.restresponses.collectionResponse.EraseResponse
import de.codecentric.centerdevice.base.android.data.repository.collectiondatasource.CollectionErrorManager
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionDeletionStatus
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class RestDeleteCollectionDataStore(private val service: CollectionApiService,
                                    private val errorManager: CollectionErrorManager,
                                    private val collectionCache: CollectionCache,
                                    private val documentCache: DocumentCache,
                                    private val downloadCache: DownloadCache,
                                    private val uploadCache: UploadCache,
                                    private val folderCache: FolderCache,
                                    private val fileDataUtils: FileDataUtils): DeleteCollectionDataStore {
    /**
     * Emits the same collectionId once the local collection entry is removed; the collection's
     * documents and folders are not touched here. Errors from the service or the validation pass
     * straight through.
     */
    override fun deleteCollection(collectionId: String): Observable<String> {
        return service.deleteCollection(collectionId = collectionId)
                .flatMap { errorManager.validateDeleteCollectionResponse(response = it) }
                .flatMap {
                    deleteCollectionBy(collectionId = collectionId)
                    return@flatMap Observable.just(collectionId)
                }
    }

    /**
     * Emits AllCollectionContentDeleted or OnlyOwnedCollectionContentDeleted depending on the
     * server's not-deleted lists; for example, foldersNotDeleted = [f1] alone is enough to take
     * the keep-collection branch.
     */
    override fun eraseCollection(collectionId: String): Observable<CollectionDeletionStatus> {
        // EraseRequestBody is sent with its default values.
        return service.eraseCollection(collectionId = collectionId, requestBody = EraseRequestBody())
                .flatMap{ errorManager.validateEraseCollectionResponse(response = it) }
                .flatMap {
                    // Nothing was left behind on the server, so the whole collection can go locally too
                    if(it.documentsNotDeleted.isEmpty() && it.foldersNotDeleted.isEmpty()) {
                        return@flatMap deleteCollectionAndAllOfItsContent(collectionId = collectionId)
                    } else {
                        return@flatMap deleteOnlyOwnedContentButKeepCollection(collectionId = collectionId,
                                response = it)
                    }
                }
    }

    private fun deleteCollectionAndAllOfItsContent(collectionId: String):
            Observable<CollectionDeletionStatus.AllCollectionContentDeleted> {

        // Documents are removed before the collection entry. If reading the IDs fails, nothing is
        // deleted, and any error is replaced by EraseCollectionException.
        return idsOfAllDocumentsFromCollection(collectionId = collectionId)
                .toObservable()
                .flatMap { listOfDocs ->
                    deleteDocumentsBy(documentIds = listOfDocs)
                    deleteCollectionBy(collectionId = collectionId)
                    return@flatMap Observable.just(CollectionDeletionStatus.AllCollectionContentDeleted())
                }
                .onErrorResumeNext { _: Throwable -> Observable.error<CollectionDeletionStatus.AllCollectionContentDeleted>(EraseCollectionException("Error while erasing collection")) }
    }

    /**
     * If deleting owned documents fails, that step resolves to false and the folder clean-up is
     * skipped. The same OnlyOwnedCollectionContentDeleted status is emitted in both cases.
     */
    private fun deleteOnlyOwnedContentButKeepCollection(collectionId: String, response: EraseResponse):
            Observable<CollectionDeletionStatus.OnlyOwnedCollectionContentDeleted> {

        return deleteOwnedDocumentsInCollection(collectionId = collectionId, response = response)
                .flatMap {
                    if(it) {
                        return@flatMap deleteEmptyFoldersInCollection(collectionId = collectionId,
                                response = response)
                    } else return@flatMap Observable.just(CollectionDeletionStatus.OnlyOwnedCollectionContentDeleted())
                }
                .onErrorResumeNext { _: Throwable -> Observable.error<CollectionDeletionStatus.OnlyOwnedCollectionContentDeleted>(EraseCollectionException("Error while erasing collection")) }
    }

    /**
     * Keeps only IDs absent from documentsNotDeleted; for example, collection documents [a,b,c]
     * with documentsNotDeleted [b] deletes a and c. Emits true after deleting, and false instead
     * of an error if gathering IDs or deleting throws.
     */
    private fun deleteOwnedDocumentsInCollection(collectionId: String,
                                                 response: EraseResponse): Observable<Boolean> {

        return idsOfAllDocumentsFromCollection(collectionId = collectionId)
                .flatMapObservable { Observable.fromIterable(it) }
                .filter { isDocumentDeleted(response = response, id = it) }
                .toList()
                .toObservable()
                .flatMap {
                    deleteDocumentsBy(documentIds = it)
                    return@flatMap Observable.just(true)
                }
                .onErrorResumeNext(Observable.just(false))
    }

    /**
     * Removes from the folder cache every folder of the collection that is not listed in
     * foldersNotDeleted, then emits the kept-collection status.
     */
    private fun deleteEmptyFoldersInCollection(collectionId: String,
                                               response: EraseResponse):
            Observable<CollectionDeletionStatus.OnlyOwnedCollectionContentDeleted> {

        return idsOfEmptyFoldersInCollection(collectionId = collectionId, response = response)
                .toObservable()
                .flatMap {
                    folderCache.delete(folderIds = it)
                    return@flatMap Observable.just(CollectionDeletionStatus.OnlyOwnedCollectionContentDeleted())
                }
                .doOnError{ EraseCollectionException("Error while erasing collection")}
    }

    /**
     * union drops duplicates and keeps first-seen order with root IDs first, so root [a,b] and
     * folders [b,c] give [a,b,c]. Both lookups must succeed or the zip fails.
     */
    private fun idsOfAllDocumentsFromCollection(collectionId: String): Single<List<String>> {
        return Single.zip(idsOfDocumentsInCollectionRoot(collectionId = collectionId),
                idsOfDocumentsInFoldersOfCollection(collectionId = collectionId),
                BiFunction { docsInRoot: List<String>, docsInFolder: List<String> ->
                    docsInRoot.union(docsInFolder)
                })
                .map { it.toList() }
    }

    private fun idsOfDocumentsInCollectionRoot(collectionId: String): Single<List<String>> {
        // Flattens every list the cache emits into one list of document IDs; the Single emits only
        // after the cache observable completes.
        return documentCache.getDocumentsFromCollection(collectionId)
                .flatMap { Observable.fromIterable(it) }
                .map { it.documentId }
                .toList()
                .doOnError{ Observable.error<Exception>(Exception("Error while retrieving docIds from root collection.")) }
    }

    private fun idsOfDocumentsInFoldersOfCollection(collectionId: String): Single<List<String>> {
        // Looks up the documents of each folder in the collection and flattens them into one ID
        // list; with flatMap, the order across folders is not fixed.
        return folderCache.getAllFoldersInCollection(collectionId = collectionId)
                .flatMap { Observable.fromIterable(it) }
                .map { it.folderId }
                .flatMap { folderCache.getAllDocumentsInFolder(folderId = it) }
                .flatMap { Observable.fromIterable(it) }
                .map { it.documentId }
                .toList()
                .doOnError { Observable.error<Exception>(Exception("Error while retrieving docIds from folders.")) }
    }

    private fun idsOfEmptyFoldersInCollection(collectionId: String, response: EraseResponse):
            Single<List<String>> {

        // Selects folders by their absence from foldersNotDeleted, not by their content. A failed
        // lookup yields an empty list, so no folders get deleted.
        return folderCache.getAllFoldersInCollection(collectionId = collectionId)
                .flatMap { Observable.fromIterable(it) }
                .map { it.folderId }
                .filter{ isFolderDeleted(response = response, id = it) }
                .toList()
                .onErrorReturn { emptyList() }
    }

    private fun deleteCollectionBy(collectionId: String) {
        collectionCache.delete(collectionId)
    }

    /**
     * Clears the document cache in one call, then removes the upload entry, the download entry and
     * the stored files for each ID. With an empty list the loop does nothing.
     */
    private fun deleteDocumentsBy(documentIds: List<String>) {
        documentCache.deleteDocumentsBy(documentIds)

        for(docId in documentIds) {
            uploadCache.deleteBy(docId)
            downloadCache.deleteById(documentId = docId)
            fileDataUtils.deleteDocumentFilesWith(id = docId)
        }
    }

    /**
     * A document counts as deleted when the server did not report it as left behind, so IDs the
     * server never mentioned also count as deleted.
     */
    private fun isDocumentDeleted(response: EraseResponse, id: String): Boolean {
        return !response.documentsNotDeleted.contains(id)
    }

    /**
     * Uses the same rule for folders, checked against foldersNotDeleted.
     */
    private fun isFolderDeleted(response: EraseResponse, id: String): Boolean {
        return !response.foldersNotDeleted.contains(id)
    }
}
