/*
 * Download work: queueDownloadDocuments takes document domains and emits DocumentDownloadDomain
 * entries for them. The two startAndMonitor calls each run one download, by document id or for a
 * document's PDF, and emit StatProgressDomain values.
 */
package de.codecentric.centerdevice.base.android.data.repository.downloaddatasource

import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about downloads is retrieved.
 */
interface DownloadDataStore {

    fun queueDownloadDocuments(documentsDomain: List<DocumentDomain>): Observable<List<DocumentDownloadDomain>>

    fun startAndMonitorDownload(documentId: String): Observable<StatProgressDomain>

    fun startAndMonitorPdfDownload(documentDomain: DocumentDomain): Observable<StatProgressDomain>
}
