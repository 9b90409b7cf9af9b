/*
 * Implements DocumentDataStore on top of the REST DocumentApiService, with DocumentCache as the
 * local store. Most reads follow one chain: build a DocumentRequestData, call the service, pass
 * the response through DocumentErrorManager, write any returned documents into the cache, then
 * answer from the cache instead of from the raw response. Writes (revert, rename, share, unshare,
 * tagging) validate the server answer first and only then change cached entries. Several steps
 * call blockingFirst on cache observables, so they block whatever thread runs that part of the
 * stream.
 */
package de.codecentric.centerdevice.base.android.data.repository.documentdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.net.ApiConstants
import de.codecentric.centerdevice.base.android.data.net.apiservices.DocumentApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.RevertVersionRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.collectionrequest.TagDocumentRequestBody
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.SearchDataModel
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import de.codecentric.centerdevice.base.android.domain.model.DocumentShareStatus
import de.codecentric.centerdevice.base.android.domain.model.DocumentUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.SelfUnShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentsDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentCompletedWithoutErrors
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentListDomainRequest
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The service performs the network calls, errorManager turns error responses into stream errors,
 * cache holds DocumentDataEntity rows, fileDataUtils handles downloaded files on disk, and
 * requestFactory builds request bodies.
 */
class RestDocumentDataStore(private val service: DocumentApiService,
                            private val cache: DocumentCache,
                            private val fileDataUtils: FileDataUtils,
                            private val errorManager: DocumentErrorManager,
                            private val requestFactory: DocumentRequestFactory) : DocumentDataStore {

    override fun revertDocumentBy(documentId: String, version: Int): Single<String> =
            service.revertVersion(documentId, RevertVersionRequestBody.create(version))
                    .flatMap { errorManager.validateRevertDocumentVersionResponse(documentId, it) }
                    .flatMap {
                        getDocument(documentId)
                        // Runs only after errorManager has accepted the revert response; the
                        // cached document is flagged as not downloaded, and the validated string
                        // is passed on unchanged.
                        cache.setDocumentNotDownloaded(documentId)
                        Single.just(it)
                    }

    override fun getDocumentBy(documentId: String, version: Int): Single<DocumentDataEntity> =
            service.getDocumentVersionWith(documentId, version)
                    .flatMap { errorManager.checkDocumentResponseErrors(it) }
                    .flatMap {
                        // The versioned document is stored with its version number and then read
                        // back by id and version, so the caller gets the cached entity rather than
                        // the response object.
                        cache.putDocumentVersion(it, version)
                        cache.getBy(documentId, version)
                    }

    override fun getOfflineAvailableDocuments(sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        // blockingFirst waits for the cache's current list of offline-available documents and
        // keeps only their ids; the server is then asked for exactly those ids.
        val offlineIds = cache.getOfflineAvailableDocuments(sortCriteria).blockingFirst().map { it.documentId }
        return if (offlineIds.isNotEmpty()) {
            val filter = DocumentRequestData.Filter(ids = offlineIds)
            val params = DocumentRequestData.Params(filter = filter)
            val documentsRequest = DocumentRequestData("search", params)
            service.getDocuments(documentsRequest)
                    .flatMap { errorManager.checkResponseCodesForErrors(it) }
                    .doOnNext { it.documents?.let { cache.putAll(it) } }
                    .flatMap { cache.getOfflineAvailableDocuments(sortCriteria) }
        } else {
            // With no offline documents, the returned Observable completes without emitting
            // anything, not even an empty list, and no request is sent.
            Observable.empty()
        }
    }

    /**
     * Asks for one page of documents, requesting only the fields in DOCUMENT_FIELDS_TO_RETURN.
     * After the response is cached, the page is read from the cache with the same offset, rows and
     * sort, so it can also contain documents that were cached earlier.
     */
    override fun getDocumentsRange(offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        val fields = DocumentRequestData.Fields(ApiConstants.DOCUMENT_FIELDS_TO_RETURN)
        val sort = DocumentRequestData.Sort(sortCriteria.field(), sortCriteria.order())
        // The request takes the offset as a Long, so the Int is widened here; rows stays an Int.
        val params = DocumentRequestData.Params(fields = fields, offset = offset.toLong(), rows = rows, sort = sort)
        val data = DocumentRequestData("search", params)
        return service.getDocuments(data)
                .flatMap { errorManager.checkResponseCodesForErrors(it) }
                .doOnNext { it.documents?.let { cache.putAll(it) } }
                .flatMap { cache.getDocuments(offset, rows, sortCriteria) }
    }

    override fun getDocument(documentId: String): Observable<DocumentDataEntity> {
        return service.getDocument(documentId)
                .flatMap { errorManager.checkDocumentResponseForErrors(it) }
                .doOnError { cache.deleteBy(documentId) }
                .flatMap {
                    cache.put(it)
                    cache.getBy(documentId)
                }
    }

    override fun getDocuments(documentIds: List<String>): Observable<List<DocumentDataEntity>> {
        // A single id is passed unchanged. Longer lists are folded into one comma-separated string
        // for service.getDocuments, and an empty list folds to an empty string.
        val idList = if (documentIds.size == 1) {
            documentIds.first()
        } else {
            documentIds.fold(""){ idList, id -> "$idList,$id" }
        }
        return service.getDocuments(idList)
                .flatMap { errorManager.checkDocumentListResponseForErrors(it) }
                .doOnNext { documents -> documents?.let { cache.putAll(it) } }
                .flatMap { cache.getBy(documentIds) }
    }

    override fun renameDocument(documentId: String, documentName: String): Observable<String> {
        return service.renameDocument(documentId, requestFactory.createDocumentRenameRequest(documentName))
                .flatMap { errorManager.checkRenameDocRequest(it) }
                .doOnNext {
                    // The new version number is the text after the first "="; for example, a
                    // response ending "=12" gives 12. If the text after it is not a number, toInt
                    // throws and the stream fails.
                    val versionFromServer : Int = it.substring(it.indexOf("=")+1, it.length).toInt()
                    // Blocks until the cache returns the document; when it yields null, no file or
                    // cache change is made, but documentId is still emitted.
                    val document = cache.getBy(documentId).blockingFirst()
                    document?.apply {
                        // downloadedPdf is cleared only when the preview file was actually
                        // deleted, so the cached flag keeps matching what is on disk.
                        if (fileDataUtils.deleteDocumentPreviewFileWith(this)) {
                            downloadedPdf = false
                        }
                        // The downloaded original is renamed before fileName changes, so
                        // fileDataUtils sees the entity while it still holds the old name.
                        fileDataUtils.renameIfOriginalDownloaded(this, documentName)
                        fileName = documentName
                        version = versionFromServer
                        cache.update(this)
                    }
                }
                .flatMap { Observable.just(documentId)}
    }

    /**
     * Same paging chain as getDocumentsRange, but filtered to documents owned by userId and
     * without a field restriction; the page is read back from the cache scoped to that user.
     */
    override fun getUserDocumentsRange(userId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        val sort = DocumentRequestData.Sort(field = sortCriteria.field(), order = sortCriteria.order())
        val filter = DocumentRequestData.Filter(owners = listOf(userId))
        val params = DocumentRequestData.Params(filter = filter, offset = offset.toLong(), rows = rows, sort = sort)
        val data = DocumentRequestData("search", params)

        return service.getDocuments(data)
                .flatMap { errorManager.checkResponseCodesForErrors(it) }
                .doOnNext { it.documents?.let { cache.putAll(it) } }
                .flatMap { cache.getUserDocuments(userId, offset, rows, sortCriteria) }
    }

    override fun searchDocumentsByQuery(documentRequestData: DocumentRequestData): Observable<SearchDataModel> {
        return service.getDocuments(documentRequestData)
                .flatMap { errorManager.checkResponseCodesForErrors(it) }
                .flatMap {
                    // The !! makes a response without a documents list fail the stream with a
                    // NullPointerException.
                    cache.putAll(it.documents!!)
                    val documentIds = it.documents?.map { it.id }.orEmpty()
                    // Combines the request's identifier, the server's hit count and facets with
                    // the cached entities for the returned ids, fetched with a blocking read from
                    // the cache.
                    Observable.just(SearchDataModel(documentRequestData.requestIdentifier, it.hits, cache.getSearched(documentRequestData, documentIds).blockingFirst(), it.facets))
                }
    }

    override fun shareDocument(shareDomainRequest: ShareDocumentDomainRequest): Observable<DocumentShareStatus> {
        val body = toShareDocumentBody(shareDomainRequest)

        // Sharing does not touch the cache; a response the validator accepts is mapped to
        // ShareDocumentCompletedWithoutErrors.
        return service.shareDocument(shareDomainRequest.documentId, shareDocumentRequest = body)
                .flatMap { errorManager.validateShareDocumentResponse(it) }
                .flatMap { Observable.just(ShareDocumentCompletedWithoutErrors()) }
    }

    override fun shareDocuments(shareDomainRequest: ShareDocumentsDomainRequest): Observable<DocumentShareStatus> {
        val body = toShareDocumentsBody(shareDomainRequest)

        return service.shareDocuments(shareDocumentsRequest = body)
                .flatMap { errorManager.validateShareDocumentsResponse(it) }
                .doOnNext { }
                .flatMap { Observable.just(ShareDocumentCompletedWithoutErrors()) }
    }

    override fun unShareDocument(unShareRequest: UnShareDocumentDomainRequest): Observable<DocumentUnShareStatus> {
        val body = toUnshareDocumentBody(unShareRequest)
        // After the unshare is validated, the document is fetched again to see whether it is still
        // visible. A body means it is cached as updated; a null body removes it from the cache and
        // reports a self-unshare.
        return service.unShareDocument(unShareRequest.documentId, body)
                .flatMap { errorManager.validateUnShareDocumentResponse(it) }
                .flatMap { service.getDocument(unShareRequest.documentId) }
                .flatMap { response ->
                    if (response.body() != null) {
                        cache.put(response.body()!!)
                        Observable.just(UnShareDocumentCompletedWithoutErrors())
                    } else {
                        cache.deleteBy(unShareRequest.documentId)
                        Observable.just(SelfUnShareDocumentCompletedWithoutErrors())
                    }
                }
    }

    override fun unShareDocumentList(unShareDomainRequest: UnShareDocumentListDomainRequest): Observable<DocumentUnShareStatus> {
        val body = toUnshareDocumentListBody(unShareDomainRequest)
        return service.unShareDocumentList(body)
                .flatMap { errorManager.validateUnShareDocumentListResponse(it) }
                .flatMap {
                    // reduce joins the ids with ", " (for example "a, b, c") and throws on an
                    // empty list, so documentIds must contain at least one id.
                    val concatenatedDocumentIds = unShareDomainRequest.documentIds.reduce { first, second -> "$first, $second" }
                    service.getDocuments(concatenatedDocumentIds)
                }.flatMap { errorManager.checkDocumentListResponseForErrors(it) }
                .flatMap { responses ->
                    // An empty list means all documents are no longer shared with the user
                    if (responses.isEmpty()) {
                        // Every requested id is deleted, which also covers documents that the
                        // local cache never held.
                        unShareDomainRequest.documentIds.forEach { cache.deleteBy(it) }
                        Observable.just(SelfUnShareDocumentCompletedWithoutErrors())
                    } else {
                        // The documents still returned are cached as updated. Ids missing from a
                        // non-empty response stay in the cache unchanged.
                        cache.putAll(responses)
                        Observable.just(UnShareDocumentCompletedWithoutErrors())
                    }
                }
    }

    /**
     * Exactly one id uses the single-document endpoint with the id in the path. Any other count,
     * including zero, uses the bulk endpoint with the ids in the body.
     */
    override fun addTagsToDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        return if (documentIds.size == 1) {
            addTagsToSingleDocument(documentIds.first(), tags)
        } else {
            addTagsToMultipleDocuments(documentIds, tags)
        }
    }

    private fun addTagsToMultipleDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        // The emitted list is whatever validateChangeTagsResponse produces from the bulk response.
        return service.addTagsToMultipleDocuments(TagDocumentRequestBody.createAddTagsRequestBody(tags, documentIds))
                .flatMap { errorManager.validateChangeTagsResponse(it) }
                .doOnSuccess { getDocuments(documentIds) }
    }

    private fun addTagsToSingleDocument(documentId: String, tags: List<String>): Single<List<String>> {
        return service.addTagsToDocument(documentId, TagDocumentRequestBody.createAddTagsRequestBody(tags))
                .flatMap { errorManager.validateChangeTagsResponse(it) }
                .doOnSuccess { getDocument(documentId) }
    }

    /**
     * Routes removals the same way as addTagsToDocuments: exactly one id goes to the
     * single-document endpoint, and every other count goes to the bulk endpoint.
     */
    override fun removeTagsFromDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        return if (documentIds.size == 1) {
            removeTagsFromSingleDocument(documentIds.first(), tags)
        } else {
            removeTagsFromMultipleDocument(documentIds, tags)
        }
    }

    private fun removeTagsFromSingleDocument(documentId: String, tags: List<String>): Single<List<String>> {
        // Same validation as the add path; only the request body builder differs,
        // createRemoveTagsRequestBody instead of createAddTagsRequestBody.
        return service.removeTagsFromDocument(documentId, TagDocumentRequestBody.createRemoveTagsRequestBody(tags))
                .flatMap { errorManager.validateChangeTagsResponse(it) }
                .doOnSuccess { getDocument(documentId) }
    }

    private fun removeTagsFromMultipleDocument(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        // Bulk removal passes the ids in the request body together with the tags, mirroring
        // addTagsToMultipleDocuments.
        return service.removeTagsFromMultipleDocuments(TagDocumentRequestBody.createRemoveTagsRequestBody(tags, documentIds))
                .flatMap { errorManager.validateChangeTagsResponse(it) }
                .doOnSuccess { getDocuments(documentIds) }
    }
}
