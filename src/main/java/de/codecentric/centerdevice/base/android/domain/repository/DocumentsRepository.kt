/*
 * Declares the document operations the domain layer needs: listing and paging, loading details,
 * renaming, version handling, search, sharing and tagging. Results arrive as RxJava Observables or
 * Singles. Share and unshare report a DocumentShareStatus or DocumentUnShareStatus whose subclass
 * names the outcome.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentRequestDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentSearchDomain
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
 * Interface that represents a Repository for Documents related data.
 */
interface DocumentsRepository {

    fun getOfflineAvailableDocuments(sortCriteria: SortCriteria): Observable<List<DocumentDomain>>

    /**
     * Takes the version before the id, the same order revertTo uses. Both return a Single, so a
     * caller gets exactly one result or an error.
     */
    fun getDocumentBy(version: Int, documentId: String): Single<DocumentDetailsDomain>

    fun revertTo(version: Int, documentId: String): Single<String>

    fun getDocuments(offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDomain>>

    fun getDocument(documentId: String): Observable<DocumentDetailsDomain>

    /**
     * This overload of getDocuments takes a list of ids and yields DocumentDetailsDomain entries,
     * whereas the paged form above yields DocumentDomain entries.
     */
    fun getDocuments(documentIds: List<String>): Observable<List<DocumentDetailsDomain>>

    fun renameDocument(documentId: String, documentName: String): Observable<String>

    fun getUserDocuments(userId: String, offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDomain>>

    fun searchDocuments(documentRequestDomain: DocumentRequestDomain): Observable<DocumentSearchDomain>

    /**
     * Single-document and multi-document sharing take separate request types but report through
     * the same DocumentShareStatus.
     */
    fun shareDocument(shareDomainRequest: ShareDocumentDomainRequest): Observable<DocumentShareStatus>

    fun shareDocuments(shareDomainRequest: ShareDocumentsDomainRequest): Observable<DocumentShareStatus>

    fun unShareDocument(unShareRequest: UnShareDocumentDomainRequest): Observable<DocumentUnShareStatus>

    fun unShareDocuments(unShareDomainRequest: UnShareDocumentListDomainRequest): Observable<DocumentUnShareStatus>

    /**
     * Tag removal and addition both take a list of document ids and a list of tags, and both
     * answer with a Single list of strings.
     */
    fun removeTagsFromDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>>

    fun addTagsToDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>>
}
