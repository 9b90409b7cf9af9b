/*
 * Document reads, edits, searches, sharing and tagging sit behind one contract. Reads emit
 * DocumentDataEntity values as Observables, and the paging methods take offset, rows and a
 * SortCriteria. Share and unshare calls take domain requests and emit the statuses built in
 * DocumentShareMapping. Version and tag operations answer once through a Single.
 */
package de.codecentric.centerdevice.base.android.data.repository.documentdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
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

/**
 * Interface that represents a data store from where data about documents is retrieved.
 */
interface DocumentDataStore {

    /**
     * revertDocumentBy and getDocumentBy both address a document by id plus a numeric version, so
     * a caller picks one stored version, unlike getDocument, which takes only the id.
     */
    fun revertDocumentBy(documentId: String, version: Int): Single<String>

    fun getDocumentBy(documentId: String, version: Int): Single<DocumentDataEntity>

    fun getOfflineAvailableDocuments(sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    /**
     * getDocumentsRange and getUserDocumentsRange page the same way: offset and rows pick the
     * slice and sortCriteria sets its order. The user variant also narrows the result by userId.
     */
    fun getDocumentsRange(offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun getDocument(documentId: String): Observable<DocumentDataEntity>

    fun getDocuments(documentIds: List<String>): Observable<List<DocumentDataEntity>>

    fun renameDocument(documentId: String, documentName: String): Observable<String>

    fun getUserDocumentsRange(userId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDataEntity>>

    fun searchDocumentsByQuery(documentRequestData: DocumentRequestData): Observable<SearchDataModel>

    fun shareDocument(shareDomainRequest: ShareDocumentDomainRequest): Observable<DocumentShareStatus>

    fun shareDocuments(shareDomainRequest: ShareDocumentsDomainRequest): Observable<DocumentShareStatus>

    fun unShareDocument(unShareRequest: UnShareDocumentDomainRequest): Observable<DocumentUnShareStatus>

    fun unShareDocumentList(unShareDomainRequest: UnShareDocumentListDomainRequest): Observable<DocumentUnShareStatus>

    /**
     * Both tag calls take the document ids and the tags as two lists together and answer once with
     * a list of strings.
     */
    fun addTagsToDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>>

    fun removeTagsFromDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>>
}
