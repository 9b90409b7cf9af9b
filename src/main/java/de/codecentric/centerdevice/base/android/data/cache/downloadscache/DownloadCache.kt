/*
 * Declares the download queue store, which works with domain models rather than database entities.
 * Reads yield DocumentDownloadDomain streams, and writes take DocumentDomain values. Lookups by
 * getBy and the state setters use a document id plus a version, while getAddedDownloadBy and both
 * delete methods use ids alone.
 */
package de.codecentric.centerdevice.base.android.data.cache.downloadscache

import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import io.reactivex.Observable

/**
 * The queue of document downloads, kept across tenants.
 */
interface DownloadCache {

    fun getAll(): Observable<List<DocumentDownloadDomain>>

    fun getBy(documentId: String, documentVersion: Int): Observable<DocumentDownloadDomain>

    fun getAddedDownloadBy(documentId: String): Observable<DocumentDownloadDomain>

    fun putAll(documentsDomain: List<DocumentDomain>)

    fun putPdf(documentDomain: DocumentDomain)

    fun setOriginalDownloaded(documentId: String, version: Int)

    fun setPdfDownloaded(documentId: String, version: Int)

    fun setOriginalIsPdf(documentId: String, version: Int)

    fun deleteById(documentId: String)

    fun deleteDownloads(deletedIds: List<String>)
}
