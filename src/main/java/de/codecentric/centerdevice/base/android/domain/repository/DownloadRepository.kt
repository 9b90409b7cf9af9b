/*
 * Declares downloads. addDocumentsDownload turns a list of DocumentDomain into
 * DocumentDownloadDomain entries. The two startAndMonitor methods each return an Observable of
 * StatProgressDomain for following one download: one is keyed by document id, and the PDF variant
 * takes the whole DocumentDomain.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import io.reactivex.Observable

/**
 * Interface that represents a Repository for Download related data.
 */
interface DownloadRepository {

    fun addDocumentsDownload(documentsDomain: List<DocumentDomain>): Observable<List<DocumentDownloadDomain>>

    fun startAndMonitorDownload(documentId: String): Observable<StatProgressDomain>

    fun startAndMonitorPdfDownload(documentDomain: DocumentDomain): Observable<StatProgressDomain>
}
