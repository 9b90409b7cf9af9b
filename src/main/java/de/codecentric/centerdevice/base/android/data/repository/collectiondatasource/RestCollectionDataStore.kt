/*
 * Implements the collection data store on top of the REST collection API and the local collection
 * cache. Most calls run the same way: the request factory or a request body builds the request,
 * the error manager checks the response, the result is written to the cache, and the returned data
 * is then read back from the cache rather than taken from the response. The document range and
 * count loads read the collection from the cache first, so that collection must already be cached.
 * The documentIds field is overwritten by each document range load.
 */
package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.CollectionDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.net.apiservices.CollectionApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.CollectionRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.ShareRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.UnShareRequestBody
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.CollectionUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.collection.SelfUnShareCollectionCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionCompletedWithErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.ShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.collection.UnShareCollectionRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.pathIdsToCSVString
import io.reactivex.Observable
import io.reactivex.Single

class RestCollectionDataStore(private val service: CollectionApiService,
                              private val cache: CollectionCache,
                              private val errorManager: CollectionErrorManager,
                              private val requestFactory: CollectionRequestFactory) : CollectionDataStore {

    /**
     * Replaced with the ids of the latest documents response on every range load; in the add and
     * remove methods the parameter of the same name shadows it.
     */
    private var documentIds: List<String> = mutableListOf()

    /**
     * Served only from the cache; no network request is made.
     */
    override fun searchCollection(text: String): Observable<List<CollectionDataEntity>> =
            cache.searchCollectionsBy(text)

    override fun addDocumentsToCollection(collectionId: String, documentIds: List<String>): Single<List<String>> {

        // An empty list fails at once and no request is sent.
        if (documentIds.isEmpty()) {
            return Single.error(Exception("list is empty"))
        }

        return service.addRemoveDocumentsToCollection(collectionId, requestFactory.createAddDocumentRequest(documentIds))
                .flatMap { errorManager.checkAddRemoveDocumentsResponse(it) }
                .doOnSuccess {
                    // The checked response emits ids that must not be cached as added; for request
                    // [a, b, c] and result [b], only [a, c] reach the cache. The empty branch just
                    // skips the filter.
                    if (it.isEmpty()) {
                        cache.addDocumentsToCollection(collectionId, documentIds)
                    } else {
                        cache.addDocumentsToCollection(collectionId, documentIds.filter { doc ->
                            !it.contains(doc)
                        })
                    }
                }
    }

    /**
     * Mirrors addDocumentsToCollection with a remove request: the same endpoint and response
     * check, and the cache drops every id except those in the emitted list.
     */
    override fun removeDocumentsFromCollection(collectionId: String, documentIds: List<String>): Single<List<String>> {

        if (documentIds.isEmpty()) {
            return Single.error(Exception("list is empty"))
        }

        return service.addRemoveDocumentsToCollection(collectionId, requestFactory.createRemoveDocumentRequest(documentIds))
                .flatMap { errorManager.checkAddRemoveDocumentsResponse(it) }
                .doOnSuccess {
                    if (it.isEmpty()) {
                        cache.removeDocumentsFromCollection(collectionId, documentIds)
                    } else {
                        cache.removeDocumentsFromCollection(collectionId, documentIds.filter { docId ->
                            !it.contains(docId)
                        })
                    }
                }
    }

    override fun getAllCollectionsBy(sortCriteria: SortCriteria): Observable<List<CollectionDataEntity>> {
        return service.getCollections()
                .flatMap { errorManager.checkResponseCodesForErrors(it) }
                .flatMap {
                    // A null collection list counts as empty. The result comes from the sorted
                    // cache query, so it can include cached entries that this response did not
                    // contain.
                    val collections = it.collections ?: listOf()
                    cache.putAll(collections.toMutableList())

                    cache.getAllCollectionsBy(sortCriteria)
                }

    }

    override fun getCollectionsById(collectionIds: List<String>): Observable<List<CollectionDataEntity>> {

        // No ids means no request; an empty list is emitted instead.
        if (collectionIds.isEmpty()) {
            return Observable.just(listOf())
        }

        // The ids are sent as one comma-joined path value. Each returned collection is cached on
        // its own, then the requested ids are read back from the cache.
        return service.getCollectionsById(collectionIds.pathIdsToCSVString)
                .flatMap { errorManager.checkResponseCodesForErrors(it) }
                .flatMap {
                    (it.collections ?: listOf()).forEach { collectionResponse -> cache.put(collectionResponse) }
                    cache.getCollectionsByIds(collectionIds)
                }
    }

    /**
     * The response is cached before the cache is queried by id, so the emitted entity is the
     * cached form.
     */
    override fun getCollection(collectionId: String): Observable<CollectionDataEntity> =

            service.getCollection(collectionId)
                    .flatMap { errorManager.checkSingleResponseForErrors(it) }
                    .doOnNext { cache.put(it) }
                    .flatMap { cache.getBy(collectionId) }

    override fun getCollectionDocumentsRange(forceRefresh: Boolean,
                                             collectionId: String,
                                             offset: Int,
                                             rows: Int,
                                             sortCriteria: SortCriteria)
            : Observable<List<DocumentDataEntity>> {

        // blockingFirst blocks the calling thread until the cache emits. Any failure, including a
        // cache that completes without emitting, is reported as NoSuchElementException.
        var collection: CollectionDataEntity
        try {
            collection = cache.getBy(collectionId).blockingFirst()
        } catch (e: Exception) {
            return Observable.error(NoSuchElementException("no collection"))
        }

        // Smart collections use a paged cache query that takes offset and rows. Other collections
        // pass offset and rows only to the request, and the cache query uses just the returned ids
        // and the sort.
        if (collection.smart) {
            return service.getDocuments(requestFactory.createSmartCollectionDocumentsRequest(collection, offset, rows, sortCriteria))
                    .flatMap { errorManager.checkDocumentsResponseCodesForErrors(it) }
                    .flatMap { rootResponse ->
                        val responses = rootResponse.documents ?: listOf()
                        // Documents are stored under the collection before the cache is read, so
                        // the query can find them.
                        cache.putDocuments(collectionId, responses.toMutableList())
                        documentIds = responses.map { it.id }
                        cache.getSmartCollectionDocuments(documentIds, offset, rows, sortCriteria)
                    }
        }

        return service.getDocuments(requestFactory.createSmartCollectionDocumentsRequestNotInFolder(collection, offset, rows, sortCriteria))
                .flatMap { errorManager.checkDocumentsResponseCodesForErrors(it) }
                .flatMap { rootResponse ->
                    val responses = rootResponse.documents ?: listOf()
                    cache.putDocuments(collectionId, responses.toMutableList())
                    documentIds = responses.map { it.id }
                    cache.getCollectionDocumentsOnline(documentIds, sortCriteria)
                }
    }

    /**
     * The count request is built from the cached collection, and the hits value is taken straight
     * from the response body without passing through the error manager.
     */
    override fun getCollectionDocumentsCount(collectionId: String): Observable<Long> {
        return cache.getBy(collectionId)
                .flatMap { collection ->
                    service.getDocuments(requestFactory.createDocumentsCountRequest(collection))
                            .map { it -> it.body()?.hits }
                }
    }

    /**
     * The validated response yields the new collection's id. getCollection then fetches and caches
     * the collection, and its collectionId is emitted.
     */
    override fun createCollection(collectionName: String, isPublic: Boolean): Observable<String> {
        return service.createCollection(CollectionRequestBody(collectionName, isPublic))
                .flatMap { errorManager.validateCreateCollectionResponse(it) }
                .flatMap { this.getCollection(it) }
                .flatMap { Observable.just(it.collectionId) }
    }

    override fun renameCollection(collectionId: String, newCollectionName: String): Observable<Pair<String, String>> {
        // The cache is renamed only after the server response passes validation, and the emitted
        // pair comes from the cache.
        return service.updateCollection(collectionId, CollectionRequestBody(newCollectionName))
                .flatMap { errorManager.validateUpdateCollectionResponse(it) }
                .flatMap { cache.renameCollection(collectionId, newCollectionName) }
    }

    override fun shareCollection(request: ShareCollectionRequestDomain): Observable<CollectionShareStatus> =
            service.shareCollection(request.collectionId, request.toShareCollectionBody())
                    .flatMap { errorManager.validateShareCollectionResponse(it) }
                    .doOnNext {
                        // The request lists are copied so the removals below do not change the
                        // request. For users [u1, u2] with failedUsers [u2], the cache is shared
                        // with [u1] only.
                        val sharedUsers = mutableListOf<String>()
                        sharedUsers.addAll(request.users)

                        val sharedGroups = mutableListOf<String>()
                        sharedGroups.addAll(request.groups)

                        if (it is ShareCollectionCompletedWithErrors) {
                            sharedUsers.removeAll(it.failedUsers.toSet())
                            sharedGroups.removeAll(it.failedGroups.toSet())
                        }

                        // This side effect runs only for statuses that pass validation; on a full
                        // success every requested user and group is cached as shared.
                        cache.share(request.collectionId, sharedUsers, sharedGroups)
                    }
                    .flatMap { Observable.just(it) }

    /**
     * After a validated unshare the collection is fetched again. A body means the collection is
     * still readable, so it is re-cached and a plain success is emitted. A null body deletes it
     * from the cache and emits the self-unshare status.
     */
    override fun unShareCollection(request: UnShareCollectionRequestDomain): Observable<CollectionUnShareStatus> =
            service.unShareCollection(request.collectionId, request.toUnShareCollectionBody())
                    .flatMap { errorManager.validateUnShareCollectionResponse(it) }
                    .flatMap { service.getCollection(request.collectionId) }
                    .flatMap { collectionResponse ->
                        collectionResponse.body()?.let {
                            cache.put(it)
                            return@flatMap Observable.just(UnShareCollectionCompletedWithoutErrors())
                        } ?: let {
                            cache.delete(request.collectionId)
                            return@flatMap Observable.just(SelfUnShareCollectionCompletedWithoutErrors())
                        }
                    }

    /**
     * Copies the action, users and groups into the share body; the unshare mapper below does the
     * same for its own body type.
     */
    private fun ShareCollectionRequestDomain.toShareCollectionBody(): ShareRequestBody =
            ShareRequestBody(this.action, ShareRequestBody.Params(this.users, this.groups))

    private fun UnShareCollectionRequestDomain.toUnShareCollectionBody(): UnShareRequestBody =
            UnShareRequestBody(this.action, UnShareRequestBody.Params(this.users, this.groups))

}
