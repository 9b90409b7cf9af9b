/*
 * Exposes download queueing and progress monitoring to the domain layer by forwarding to a store
 * newly created per call. Queueing passes the store's result through, while both monitors thin
 * progress with the same debounce-then-sample chain.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.downloaddatasource.DownloadDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.repository.DownloadRepository

import io.reactivex.Observable

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DownloadDataRepository @Inject constructor(private val factory: DownloadDataStoreFactory) : DownloadRepository {
    override fun addDocumentsDownload(documentsDomain: List<DocumentDomain>): Observable<List<DocumentDownloadDomain>> {
        return factory.create().queueDownloadDocuments(documentsDomain)
    }

    override fun startAndMonitorDownload(documentId: String): Observable<StatProgressDomain> {
        // debounce passes an update only after 200 ms with no newer one, or at completion; sample
        // then emits the latest at most every 200 ms, and true emits a pending last value on
        // completion. Updates every 50 ms are held until they pause.
        return factory.create().startAndMonitorDownload(documentId)
            .debounce(200, TimeUnit.MILLISECONDS)
            .sample(200, TimeUnit.MILLISECONDS, true)
    }

    override fun startAndMonitorPdfDownload(documentDomain: DocumentDomain): Observable<StatProgressDomain> {
        return factory.create().startAndMonitorPdfDownload(documentDomain)
            .debounce(200, TimeUnit.MILLISECONDS)
            .sample(200, TimeUnit.MILLISECONDS, true)
    }
}
