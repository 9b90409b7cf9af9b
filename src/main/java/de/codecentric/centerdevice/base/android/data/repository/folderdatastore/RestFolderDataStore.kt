/*
 * Runs folder operations against a REST service, passes each response through an error manager,
 * writes the result into a local cache and then answers from the cache rather than from the
 * response itself. Most read methods share one chain: request, check response codes, store, then
 * re-read from the cache by id or parent. Write methods update the cache only for the items the
 * server did not report as failed. The class holds no mutable state of its own; the cache is the
 * shared state, and getFolderDocuments needs the folder to be cached already, so a folder fetch
 * must come before it.
 */
package de.codecentric.centerdevice.base.android.data.repository.folderdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.FolderApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.ShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.UnShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.folderrequest.CreateFolderRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.folderrequest.FolderBody
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.FolderUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.folder.SelfUnShareFolderCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.folder.ShareFolderDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.folder.UnShareFolderDomainRequest

import io.reactivex.Observable
import io.reactivex.Single

import timber.log.Timber

import java.util.NoSuchElementException

/**
 * A [FolderDataStore] implementation using retrofit to perform REST calls, caching the results in a [FolderCache].
 */
class RestFolderDataStore(private val service: FolderApiService,
                          private val cache: FolderCache,
                          private val requestFactory: FolderRequestFactory,
                          private val errorManager: FolderErrorManager)
    : FolderDataStore {

    /**
     * An empty id list fails at once without a request. The error manager turns the response into
     * the ids that failed, and that list is what the Single emits; only the other ids go into the
     * cache. Example: ids [a, b, c] with failed [b] caches a and c and emits [b].
     */
    override fun addDocumentsToFolder(folderId: String, documentIds: List<String>): Single<List<String>> {
        if (documentIds.isEmpty()) {
            return Single.error(Exception("list is empty"))
        }
        return service.addRemoveDocumentsToFolder(folderId, requestFactory.createAddDocumentRequest(documentIds))
                .flatMap { errorManager.checkAddRemoveDocumentsResponse(it) }
                .doOnSuccess { failedDocumentIds ->
                    if (failedDocumentIds.isEmpty()) {
                        cache.addDocumentsToFolder(folderId, documentIds)
                    } else {
                        cache.addDocumentsToFolder(
                                folderId,
                                documentIds.filter { failedDocumentIds.contains(it).not() })
                    }
                }
    }

    /**
     * Uses the same endpoint as adding; the request body built by the factory, including
     * removeFromCollection, selects removal. Failed ids are kept out of the cache update the same
     * way as in addDocumentsToFolder.
     */
    override fun removeDocumentsFromFolder(folderId: String,
                                           documentIds: List<String>,
                                           removeFromCollection: Boolean): Single<List<String>> {
        if (documentIds.isEmpty()) {
            return Single.error(Exception("list is empty"))
        }
        return service.addRemoveDocumentsToFolder(
                folderId, requestFactory.createRemoveDocumentRequest(documentIds, removeFromCollection))
                .flatMap { errorManager.checkAddRemoveDocumentsResponse(it) }
                .doOnSuccess { failedDocumentIds ->
                    if (failedDocumentIds.isEmpty()) {
                        cache.removeDocumentsFromFolder(folderId, documentIds)
                    } else {
                        cache.removeDocumentsFromFolder(
                                folderId,
                                documentIds.filter { failedDocumentIds.contains(it).not() })
                    }
                }
    }

    override fun getSharedFolders(): Observable<List<FolderDataEntity>> {
        // The cached shared folders are emitted first, then the list re-read from the cache after
        // a refresh. A failed refresh emits nothing further instead of an error.
        return Observable.concat(
                cache.getSharedFolders(),
                service.getSharedFolders()
                        .flatMap { errorManager.checkFoldersResponseCodesForErrors(it) }
                        .flatMap { folderResponse ->
                            cache.putAll(folderResponse.folders ?: listOf())
                            // The emitted list is the cache's shared folders after the update, not
                            // the response list. concat subscribes to the refresh only after the
                            // first cached observable completes, so the request waits for that
                            // completion.
                            cache.getSharedFolders()
                        }
                        .onErrorResumeNext(Observable.empty<List<FolderDataEntity>>()))
    }

    /**
     * Any error from the request or the code check deletes the cached folder before the error
     * reaches the subscriber. On success the value emitted is the cache entry, re-read after the
     * put.
     */
    override fun getFolderBy(folderId: String): Observable<FolderDataEntity> {
        return service.getFolder(folderId)
                .flatMap { errorManager.checkFolderResponseCodesForErrors(it) }
                .doOnNext { cache.put(it) }
                .doOnError { cache.delete(folderId) }
                .flatMap { cache.getBy(folderId) }
    }

    /**
     * folderIds is a comma-separated string; a blank string yields an empty list without a
     * request.
     */
    override fun getFoldersByIds(collectionId: String, folderIds: String): Observable<List<FolderDataEntity>> {
        if (folderIds.isBlank()) {
            return Observable.just(listOf())
        }
        return service.getFoldersByIDs(folderIds, collectionId)
                .flatMap { errorManager.checkFoldersResponseCodesForErrors(it) }
                .flatMap { folderRootResponse ->
                    cache.putAll(folderRootResponse.folders ?: listOf())
                    // Splitting gives the lookup keys, e.g. "a,b" becomes [a, b], so the result
                    // holds only the requested ids found in the cache.
                    cache.getAllFoldersBy(folderIds.split(","))
                }
    }

    /**
     * Errors are logged and still passed on to the subscriber.
     */
    override fun searchFolders(text: String): Observable<List<FolderDataEntity>> {
        return service.searchFolders(text)
                .flatMap { errorManager.checkFoldersResponseCodesForErrors(it) }
                .doOnNext { cache.putAll(it.folders ?: listOf()) }
                .doOnError { Timber.e("Error happened while performing folder search: $it") }
                .flatMap {
                    // The ids come from the response, so the cache lookup returns the matched
                    // folders as stored after the put; a response with no folder list looks up an
                    // empty id list.
                    val folderIds = it.folders?.map { folder ->
                        folder.id
                    } ?: listOf()
                    cache.getAllFoldersBy(folderIds)
                }
    }

    /**
     * The folders are stored, then the result is the cache's query for the collection root, not
     * the response list.
     */
    override fun getFolders(collectionId: String): Observable<List<FolderDataEntity>> {
        // "none" requests the folders in the collection root
        return service.getFolders("none", collectionId)
                .flatMap { errorManager.checkFoldersResponseCodesForErrors(it) }
                .doOnNext { cache.putAll(it.folders ?: listOf()) }
                .flatMap { cache.getFoldersInCollectionRoot(collectionId) }
    }

    /**
     * After storing the response, the result is what the cache lists as children of rootFolderId.
     */
    override fun getNestedFolders(rootFolderId: String): Observable<List<FolderDataEntity>> {
        return service.getNestedFolders(rootFolderId)
                .flatMap { errorManager.checkFoldersResponseCodesForErrors(it) }
                .doOnNext { cache.putAll(it.folders ?: listOf()) }
                .flatMap { cache.getFoldersInFolder(rootFolderId) }
    }

    override fun getFolderDocuments(folderId: String,
                                    offset: Int,
                                    rows: Int,
                                    sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        // blockingFirst blocks the calling thread until the cache emits. The cached entity is
        // needed to build the request; a cache error or an empty cache stream makes blockingFirst
        // throw, which is returned as an error Observable.
        val entity = try {
            cache.getBy(folderId).blockingFirst()
        } catch (e: Exception) {
            return Observable.error(NoSuchElementException("no folder by $folderId"))
        }
        return service.getFolderDocuments(requestFactory.getFolderDocumentsRequest(entity, offset, rows, sortCriteria))
                .flatMap { errorManager.checkDocumentsResponseCodesForErrors(it) }
                .doOnNext { it.documents?.let { cache.putFolderDocuments(folderId, it) } }
                .flatMap { cache.getDocumentsInFolder(folderId, offset, rows, sortCriteria) }
    }

    override fun createFolder(folderName: String,
                              collectionId: String,
                              parentId: String): Observable<FolderDataEntity> {
        // "none" means the collection root, so the collection id is sent; for any other parent
        // only the parent is set and the collection is left to its default.
        val body = if (parentId == "none")
            CreateFolderRequestBody(folderName, collectionId, parentId)
        else
            CreateFolderRequestBody(folderName, parent = parentId)

        // The create response is reduced to the new folder's id, which is fetched again so the
        // cache stores the full folder from the server.
        return service.createFolder(body)
                .flatMap { errorManager.validateCreateFolderResponse(it) }
                .flatMap { service.getFolder(it) }
                .flatMap { errorManager.checkFolderResponseCodesForErrors(it) }
                .flatMap{
                    cache.put(it)
                    cache.getBy(it.id)
                }
    }

    /**
     * The emitted pair is whatever the cache's rename returns, after the server accepted the
     * rename.
     */
    override fun renameFolder(folderId: String, newFolderName: String): Observable<Pair<String, String>> {
        return service.renameFolder(folderId, FolderBody(newFolderName))
                .flatMap { errorManager.validateRenameFolderResponse(it) }
                .flatMap { cache.renameFolder(folderId, newFolderName) }
    }

    override fun shareFolder(shareFolderRequest: ShareFolderDomainRequest): Observable<FolderShareStatus> {
        val body = toRequestBody(shareFolderRequest)
        return service.shareFolder(shareFolderRequest.folderId, body)
                .flatMap { errorManager.validateShareFolderResponse(it) }
                .doOnNext { status ->
                    val sharedUsers = mutableListOf<String>()
                    // The request's user and group lists are copied so removing failures never
                    // changes the request object.
                    sharedUsers.addAll(shareFolderRequest.users)
                    val sharedGroups = mutableListOf<String>()
                    sharedGroups.addAll(shareFolderRequest.groups)

                    // Only a partial success removes entries. Example: users [u1, u2] with
                    // failedUsers [u2] caches sharing for u1 only.
                    if (status is ShareFolderCompletedWithErrors) {
                        sharedUsers.removeAll(status.failedUsers)
                        sharedGroups.removeAll(status.failedGroups)
                    }

                    cache.shareFolder(shareFolderRequest.folderId, sharedUsers, sharedGroups)
                }
    }

    override fun unShareFolder(unShareFolderRequest: UnShareFolderDomainRequest): Observable<FolderUnShareStatus> {
        val body = toRequestBody(unShareFolderRequest)
        return service.unShareFolder(unShareFolderRequest.folderId, body)
                .flatMap { errorManager.validateUnShareFolderResponse(it) }
                .flatMap { status ->
            val response = service.getFolder(unShareFolderRequest.folderId).blockingFirst()
            val responseBody = response.body()

            // A body means the folder is still visible, so its fresh state replaces the cached one
            // and the server's status is passed on.
            if (responseBody != null) {
                cache.put(responseBody)
                Observable.just(status)
            } else {
                // the folder is no longer accessible, so the user removed themselves from it
                cache.delete(unShareFolderRequest.folderId)
                Observable.just(SelfUnShareFolderCompletedWithoutErrors())
            }
        }
    }

    /**
     * Both overloads copy the action, users and groups into the matching request body.
     */
    private fun toRequestBody(request: ShareFolderDomainRequest): ShareRequestBody =
            ShareRequestBody(request.action, ShareRequestBody.Params(request.users, request.groups))

    private fun toRequestBody(request: UnShareFolderDomainRequest): UnShareRequestBody =
            UnShareRequestBody(request.action, UnShareRequestBody.Params(request.users, request.groups))
}
