/*
 * Declares the local store for documents of the selected tenant. Reads return RxJava streams of
 * generated DocumentDataEntity rows, some of them paged by offset and rows under a SortCriteria.
 * Writes take server responses and return nothing. The set methods record download state for the
 * version passed to them, and setDocumentNotDownloaded clears it.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentcache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.net.restrequests.searchrequest.DocumentRequestData
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Documents of the selected tenant with their versions and local download state.
 */
interface DocumentCache {

    /** Ids of the documents whose original is downloaded. */
    val localDocumentsIds: List<String>

    fun getBy(documentId: String): Observable<DocumentDataEntity>

    /**
     * Unlike the other reads, this returns a Single, which yields one document at a given version.
     */
    fun getBy(documentId: String, version: Int): Single<DocumentDataEntity>

    fun getBy(documentIds: List<String>): Observable<List<DocumentDataEntity>>

    fun getDocuments(offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun getDocumentsFromCollection(collectionId: String): Observable<List<DocumentDataEntity>>

    fun getUserDocuments(userId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun getOfflineAvailableDocuments(sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    /**
     * Takes both the search request and a list of ids, whereas getSearchedOffline takes only the
     * request.
     */
    fun getSearched(documentRequest: DocumentRequestData, idList: List<String>): Observable<List<DocumentDataEntity>>

    fun getSearchedOffline(documentRequest: DocumentRequestData): Observable<List<DocumentDataEntity>>

    fun put(response: DocumentResponse)

    fun putAll(responses: List<DocumentResponse>)

    fun putDocumentVersion(response: DocumentResponse, version: Int)

    /**
     * Accepts a null document.
     */
    fun update(document: DocumentDataEntity?)

    fun deleteBy(documentId: String)

    fun deleteDocumentsBy(ids: List<String>)

    fun setOriginalDownloaded(documentId: String, newVersion: Int)

    fun setPdfDownloaded(documentId: String, newVersion: Int)

    fun setOriginalIsPdf(documentId: String, newVersion: Int)

    fun setDocumentNotDownloaded(documentId: String)
}
