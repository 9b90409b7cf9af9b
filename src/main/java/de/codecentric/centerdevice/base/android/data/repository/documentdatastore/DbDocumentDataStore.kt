/*
 * Serves document reads from the local DocumentCache and refuses every write or server-only
 * operation. Reads pass straight to cache queries: ranges, single documents, id lists, per-user
 * ranges and offline-available documents. Search results are wrapped into a SearchDataModel.
 * Rename, revert, share, unshare, tagging and fetching a specific version return Single.error or
 * Observable.error instead. Callers therefore get the failure through onError on subscription, not
 * as an exception thrown by the call. The cache reference is the only state the class holds.
 */
package de.codecentric.centerdevice.base.android.data.repository.documentdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.exception.AddTagsToDocumentWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.NetworkConnectionException
import de.codecentric.centerdevice.base.android.data.exception.RemoveTagsToDocumentWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.RevertingDocumentVersionWhileOfflineException
import de.codecentric.centerdevice.base.android.data.exception.ShareDocumentExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.exception.ShareDocumentListExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.exception.UnShareDocumentExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.exception.UnShareDocumentListExceptionWhileOffline
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.SearchDataModel
import de.codecentric.centerdevice.base.android.domain.model.DocumentShareStatus
import de.codecentric.centerdevice.base.android.domain.model.DocumentUnShareStatus
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.ShareDocumentsDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentDomainRequest
import de.codecentric.centerdevice.base.android.domain.model.UnShareDocumentListDomainRequest

import io.reactivex.Observable
import io.reactivex.Single

import java.net.UnknownServiceException

/**
 * {@link DocumentDataStore} implementation based on the local document cache.
 */
class DbDocumentDataStore(private val cache: DocumentCache) : DocumentDataStore {

    /**
     * Fails on subscription with RevertingDocumentVersionWhileOfflineException, so callers need an
     * error handler on the returned Single rather than a try/catch around this call.
     */
    override fun revertDocumentBy(documentId: String, version: Int): Single<String> {
        return Single.error(RevertingDocumentVersionWhileOfflineException("You can't revert document version while you're in offline mode."))
    }

    /**
     * Versioned lookup is not served from the cache: whatever id or version is passed, the Single
     * errors with UnknownServiceException.
     */
    override fun getDocumentBy(documentId: String, version: Int): Single<DocumentDataEntity> {
        return Single.error(UnknownServiceException())
    }


    /**
     * start, end and sortCriteria reach the cache unchanged, so their bounds and ordering rules
     * are those of the cache query.
     */
    override fun getDocumentsRange(start: Int, end: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        return this.cache.getDocuments(start, end, sortCriteria)
    }

    /**
     * Emits whatever the cache stream emits for this id; no offline exception is raised here, so a
     * document missing from the cache surfaces according to the cache's own behaviour.
     */
    override fun getDocument(documentId: String): Observable<DocumentDataEntity> {
        return cache.getBy(documentId)
    }

    override fun getDocuments(documentIds: List<String>): Observable<List<DocumentDataEntity>> {
        return cache.getBy(documentIds)
    }

    /**
     * Uses the general NetworkConnectionException rather than an offline-specific type, so
     * handlers written for connection failures also receive this error.
     */
    override fun renameDocument(documentId: String, documentName: String): Observable<String> {
        return Observable.error(NetworkConnectionException("Cant rename document when offline"))
    }

    /**
     * Same pass-through as getDocumentsRange, but the userId filter is applied inside the cache
     * query.
     */
    override fun getUserDocumentsRange(userId: String, start: Int, end: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        return this.cache.getUserDocuments(userId, start, end, sortCriteria)
    }

    override fun searchDocumentsByQuery(documentRequestData: DocumentRequestData): Observable<SearchDataModel> {
        // The cache query runs on subscription and takes its first result. It signals
        // NoSuchElementException through onError if the cache completes without emitting.
        // The total count is the number of cached matches, so offline results are one complete
        // page. For example, 3 cached hits give a count of 3L.
        return this.cache.getSearchedOffline(documentRequestData)
                .firstOrError()
                .map { list -> SearchDataModel(documentRequestData.requestIdentifier, list.size.toLong(), list, null) }
                .toObservable()
    }

    /**
     * Which documents count as offline available is decided entirely by the cache; only the sort
     * order comes from the caller.
     */
    override fun getOfflineAvailableDocuments(sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>> {
        return this.cache.getOfflineAvailableDocuments(sortCriteria)
    }

    /**
     * This and the three share and unshare methods below each fail with their own exception type.
     * Callers can therefore tell single-document from list operations apart by the error class
     * alone.
     */
    override fun unShareDocument(unShareRequest: UnShareDocumentDomainRequest): Observable<DocumentUnShareStatus> {
        return Observable.error(UnShareDocumentExceptionWhileOffline("You can't unshare document while offline."))
    }

    override fun shareDocument(shareDomainRequest: ShareDocumentDomainRequest): Observable<DocumentShareStatus> {
        return Observable.error(ShareDocumentExceptionWhileOffline("You can't share document while offline."))
    }

    override fun shareDocuments(shareDomainRequest: ShareDocumentsDomainRequest): Observable<DocumentShareStatus> {
        return Observable.error(ShareDocumentListExceptionWhileOffline("You can't unshare document while offline."))
    }

    override fun unShareDocumentList(unShareDomainRequest: UnShareDocumentListDomainRequest): Observable<DocumentUnShareStatus> {
        return Observable.error(UnShareDocumentListExceptionWhileOffline("You can't unshare documents while offline."))
    }

    /**
     * The cache is not touched, so no tag change is stored locally while offline.
     */
    override fun addTagsToDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        return Single.error(AddTagsToDocumentWhileOfflineException("You can't add tags to documents while offline."))
    }

    /**
     * Mirrors addTagsFromDocuments: the Single errors at once and the given ids and tags are
     * ignored.
     */
    override fun removeTagsFromDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        return Single.error(RemoveTagsToDocumentWhileOfflineException("You can't remove tags to documents while offline."))
    }
}
