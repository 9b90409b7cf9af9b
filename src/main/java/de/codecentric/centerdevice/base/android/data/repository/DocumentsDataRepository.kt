/*
 * Adapts document operations from a data store to the domain-level DocumentsRepository contract.
 * Each call gets a store from DocumentDataStoreFactory and forwards its arguments. Reads that
 * return data-layer models are converted by DocumentDomainMapper. Share, unshare, rename, revert
 * and tag calls return the store's stream unchanged. No state is kept beyond the two injected
 * collaborators, so calls may come in any order.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.documentdatastore.DocumentDataStoreFactory
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.DocumentDomainMapper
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
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository

import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * create() is called inside each method rather than once and cached, so the factory is consulted
 * again on every call and each returned stream is bound to the store it yields at that moment.
 */
class DocumentsDataRepository @Inject constructor(
    private val factory: DocumentDataStoreFactory,
    private val mapper: DocumentDomainMapper
) : DocumentsRepository {

    override fun getOfflineAvailableDocuments(sortCriteria: SortCriteria): Observable<List<DocumentDomain>> {
        return factory.create().getOfflineAvailableDocuments(sortCriteria).map {
            mapper.transformSimpleList(it)
        }
    }

    override fun getDocumentBy(version: Int, documentId: String): Single<DocumentDetailsDomain> {
        // The domain signature takes version first, but the store takes documentId first, so the
        // arguments are swapped here: getDocumentBy(3, "a") becomes store.getDocumentBy("a", 3).
        return factory.create().getDocumentBy(documentId, version).map { mapper.transformDocumentDetails(it) }
    }

    override fun revertTo(version: Int, documentId: String): Single<String> {
        // Same argument swap as getDocumentBy; the store's result string is returned without
        // mapping.
        return factory.create().revertDocumentBy(documentId, version)
    }

    override fun getDocuments(offset: Int, rows: Int, sortCriteria: SortCriteria): Observable<List<DocumentDomain>> {
        // offset and rows go to the store untouched, so their paging meaning is whatever the
        // store's range query defines.
        return factory.create().getDocumentsRange(offset, rows, sortCriteria).map { mapper.transformSimpleList(it) }
    }

    override fun getDocument(documentId: String): Observable<DocumentDetailsDomain> {
        // Each emitted item is held back 200 ms before mapping; with this RxJava delay overload an
        // error is forwarded without waiting.
        return factory.create().getDocument(documentId).delay(200, TimeUnit.MILLISECONDS)
            .map { mapper.transformDocumentDetails(it) }
    }

    override fun getDocuments(documentIds: List<String>): Observable<List<DocumentDetailsDomain>> {
        return factory.create().getDocuments(documentIds).map { mapper.transformDocumentDetailsList(it) }
    }

    override fun renameDocument(documentId: String, documentName: String): Observable<String> {
        return factory.create().renameDocument(documentId, documentName)
    }

    override fun getUserDocuments(
        userId: String,
        offset: Int,
        rows: Int,
        sortCriteria: SortCriteria
    ): Observable<List<DocumentDomain>> {
        return factory.create().getUserDocumentsRange(userId, offset, rows, sortCriteria).map {
            mapper.transformSimpleList(it)
        }
    }

    override fun searchDocuments(documentRequestDomain: DocumentRequestDomain): Observable<DocumentSearchDomain> {
        // The mapper works in both directions here: it turns the domain request into the store's
        // query before the call and turns the store's result back into a domain search result
        // afterwards.
        return factory.create().searchDocumentsByQuery(mapper.transformSearch(documentRequestDomain)).map {
            mapper.transformSearchResult(it)
        }
    }

    override fun shareDocument(shareDomainRequest: ShareDocumentDomainRequest): Observable<DocumentShareStatus> {
        // Share and unshare statuses are already domain types, so these four methods pass the
        // store's stream through unmapped.
        return factory.create().shareDocument(shareDomainRequest)
    }

    override fun shareDocuments(shareDomainRequest: ShareDocumentsDomainRequest): Observable<DocumentShareStatus> {
        return factory.create().shareDocuments(shareDomainRequest)
    }

    override fun unShareDocument(unShareRequest: UnShareDocumentDomainRequest): Observable<DocumentUnShareStatus> {
        return factory.create().unShareDocument(unShareRequest)
    }

    override fun unShareDocuments(unShareDomainRequest: UnShareDocumentListDomainRequest): Observable<DocumentUnShareStatus> {
        return factory.create().unShareDocumentList(unShareDomainRequest)
    }

    override fun removeTagsFromDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        // Both tag methods return the store's Single of strings as is.
        return factory.create().removeTagsFromDocuments(documentIds, tags)
    }

    override fun addTagsToDocuments(documentIds: List<String>, tags: List<String>): Single<List<String>> {
        return factory.create().addTagsToDocuments(documentIds, tags)
    }
}
