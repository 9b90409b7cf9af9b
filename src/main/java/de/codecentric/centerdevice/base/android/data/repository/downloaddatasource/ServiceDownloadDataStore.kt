/*
 * Downloads a document's original file or its PDF preview over HTTP and keeps the download and
 * document caches in step with the result. Callers first put documents into the download cache.
 * startAndMonitorDownload or startAndMonitorPdfDownload then reads the entry back and returns an
 * Observable whose request runs only on subscription. That Observable emits running progress from
 * the client's listener, then a final done item and completion. On any non-200 reply, both caches
 * drop the document and the stream errors. The current client for each kind is kept in a field so
 * the cancel methods can reach calls tagged with the document id.
 */
package de.codecentric.centerdevice.base.android.data.repository.downloaddatasource

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.data.exception.DocumentRelatedException
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager
import de.codecentric.centerdevice.base.android.data.net.cancelAllCallsWith
import de.codecentric.centerdevice.base.android.data.net.restresponses.ProgressResponseBody
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils
import de.codecentric.centerdevice.base.android.domain.model.DocumentDetailsDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDomain
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomainRunning

import io.reactivex.Observable

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ServiceDownloadDataStore(private val downloadCache: DownloadCache,
                               private val documentCache: DocumentCache,
                               private val serviceManager: BaseServiceManager,
                               private val fileDataUtils: FileDataUtils)
    : DownloadDataStore {

    companion object

    /**
     * Client for the original download that is running; it is set inside the subscription body and
     * reset to null when that body ends, and cancelDownload acts on it.
     */
    private var client: OkHttpClient? = null

    /**
     * Same role as client, for PDF preview downloads and cancelPdfDownload.
     */
    private var clientPdf: OkHttpClient? = null

    /**
     * Inserts the documents first, so the returned list reflects the cache contents after the
     * insert.
     */
    override fun queueDownloadDocuments(documentsDomain: List<DocumentDomain>): Observable<List<DocumentDownloadDomain>> {
        downloadCache.putAll(documentsDomain)
        return downloadCache.getAll()
    }

    private fun downloadOriginalFile(download: DocumentDownloadDomain): Observable<StatProgressDomain> {
        // The request executes synchronously inside create, so it blocks the subscribing thread.
        // The order of events is zero or more running updates, then either an error or one done
        // item followed by completion.
        return Observable.create { emitter ->
            if (!emitter.isDisposed) {
                val request: Request = getDocumentOriginalRequest(download)
                val statProgressDomain = StatProgressDomainRunning(download.documentId, 0, 0, false)
                // One progress object is mutated and re-emitted for every listener update, so a
                // subscriber that keeps an earlier item sees later byte counts.
                client = serviceManager.getDownloadClient(object : ProgressResponseBody.ProgressListener {
                    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                        statProgressDomain.bytesRead = bytesRead
                        statProgressDomain.size = contentLength
                        emitter.onNext(statProgressDomain)
                    }
                })
                // A null client or a null response leaves call null, and the next check treats
                // that the same as a failed status.
                val call: Response? = client?.newCall(request)?.execute()
                // Any status other than 200, including no response at all, removes the document
                // from both caches before the error is emitted.
                if (call?.code != 200) {
                    downloadCache.deleteById(download.documentId)
                    documentCache.deleteBy(download.documentId)
                    emitter.onError(IOException("File not found!"))
                } else {
                    // Existing files are deleted and both downloaded flags are cleared before
                    // writing, so if saving fails the document is not marked as downloaded.
                    resetAndUpdateDocument(download)
                    val file = fileDataUtils.saveOriginalFile(call.body!!.source(), download)
                    if (file == null) {
                        emitter.onError(IOException("Failed to save file"))
                    } else {
                        updateDatabaseForOriginal(download)
                        // The final item reports bytesRead equal to size, for example 5000 of
                        // 5000, whatever the last listener value was.
                        statProgressDomain.bytesRead = statProgressDomain.size
                        statProgressDomain.done = true
                        emitter.onNext(statProgressDomain)
                        emitter.onComplete()
                    }
                }
                call?.body?.close()
                call?.close()
            } else {
                // Reached when the subscriber was already disposed at subscription time; no
                // request is made and the queued entry is removed.
                cancelDownload(download.documentId)
            }
            client = null
        }
    }

    private fun resetAndUpdateDocument(domain: DocumentDownloadDomain) {
        // blockingFirst waits on the cache, and the null check skips the reset when no entity is
        // returned.
        val documentEntity = documentCache.getBy(domain.documentId).blockingFirst()
        if(documentEntity != null) {
            fileDataUtils.deleteAllDocumentFilesWith(domain)
            documentEntity.downloadedOriginal = false
            documentEntity.downloadedPdf = false
            documentCache.update(documentEntity)
        }
    }

    private fun updateDatabaseForOriginal(domain: DocumentDownloadDomain) {
        val fileName = domain.fileName.lowercase()
        // The check is case-insensitive and matches anywhere in the name. For example, Report.PDF
        // and a.pdf.zip both take the original-is-PDF branch, while report.docx is only marked as
        // original downloaded.
        if (fileName.contains(".pdf")) {
            downloadCache.setOriginalIsPdf(domain.documentId, domain.version)
            documentCache.setOriginalIsPdf(domain.documentId, domain.version)
        } else {
            downloadCache.setOriginalDownloaded(domain.documentId, domain.version)
            documentCache.setOriginalDownloaded(domain.documentId, domain.version)
        }
    }

    /**
     * Follows downloadOriginalFile but uses its own client field, does not delete existing files
     * first, and reports status 406 separately.
     */
    private fun downloadPdfFile(document: DocumentDownloadDomain): Observable<StatProgressDomain> {
        return Observable.create { emitter ->
            if (!emitter.isDisposed) {
                val request: Request = getDocumentPdfPreviewRequest(document)
                val statProgressDomain = StatProgressDomainRunning(document.documentId, 0, 0, false)
                clientPdf = serviceManager.getPdfDownloadClient(object : ProgressResponseBody.ProgressListener {
                    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                        statProgressDomain.bytesRead = bytesRead
                        statProgressDomain.size = contentLength
                        emitter.onNext(statProgressDomain)
                    }
                })
                val call: Response? = clientPdf?.newCall(request)?.execute()
                if (call?.code != 200) {
                    // Both failure branches clear the document from both caches. Status 406
                    // becomes a DocumentRelatedException with a no-preview message, and every
                    // other non-200 status becomes an IOException.
                    if(call?.code == 406) {
                        downloadCache.deleteById(document.documentId)
                        documentCache.deleteBy(document.documentId)
                        emitter.onError(DocumentRelatedException("Document does not have a preview"))
                    }
                    else {
                        downloadCache.deleteById(document.documentId)
                        documentCache.deleteBy(document.documentId)
                        emitter.onError(IOException("File not found!"))
                    }
                } else {
                    val file = fileDataUtils.savePdfPreviewFile(call.body!!.source(), document)
                    if (file == null) {
                        emitter.onError(IOException("Failed to save file"))
                    } else {
                        updateDatabaseForPdf(document)
                        statProgressDomain.bytesRead = statProgressDomain.size
                        statProgressDomain.done = true
                        emitter.onNext(statProgressDomain)
                        emitter.onComplete()
                    }
                }
                call?.body?.close()
                call?.close()
            } else {
                cancelPdfDownload(document.documentId)
            }
            // Cleared after each run, so cancelPdfDownload only reaches a call while one is in
            // progress.
            clientPdf = null
        }
    }

    private fun updateDatabaseForPdf(domain: DocumentDownloadDomain) {
        downloadCache.setPdfDownloaded(domain.documentId, domain.version)
        documentCache.setPdfDownloaded(domain.documentId, domain.version)
    }

    override fun startAndMonitorDownload(documentId: String): Observable<StatProgressDomain> {
        // Blocks until the cache yields the queued entry for this id, so queueDownloadDocuments
        // must have stored it beforehand.
        val firstDownload: DocumentDownloadDomain = downloadCache.getAddedDownloadBy(documentId).blockingFirst()
        return downloadOriginalFile(firstDownload)
    }

    override fun startAndMonitorPdfDownload(documentDomain: DocumentDomain): Observable<StatProgressDomain> {
        // The document is put into the download cache and then read back by id and version; the
        // returned Observable does nothing until it is subscribed.
        downloadCache.putPdf(documentDomain)
        val pdfDownload: DocumentDownloadDomain = downloadCache.getBy(documentDomain.documentId, documentDomain.version).blockingFirst()
        return downloadPdfFile(pdfDownload)
    }

    /**
     * Cancels calls for this id on the current PDF client, if there is one, and removes the
     * download entry. The returned Observable completes without items.
     */
    fun cancelPdfDownload(documentId: String): Observable<DocumentDetailsDomain> {
        clientPdf?.let {
            it.cancelAllCallsWith(documentId)
        }
        downloadCache.deleteById(documentId)
        return Observable.empty()
    }

    /**
     * Same as cancelPdfDownload, but for the original-file client.
     */
    fun cancelDownload(documentId: String): Observable<DocumentDomain> {
        client?.let {
            it.cancelAllCallsWith(documentId)
        }
        downloadCache.deleteById(documentId)
        return Observable.empty()
    }

    private fun getDocumentOriginalRequest(domain: DocumentDownloadDomain): Request {
        return createDownloadOriginalRequest(domain.documentId, domain.version)
    }

    private fun createDownloadOriginalRequest(documentId: String, version: Int): Request {
        // The URL is the stored server base followed by, for example, document/abc;version=3, with
        // the version as a matrix parameter.
        val url = DataPrefProvider.getRestServerUrl() + "document/" + documentId + ";version=" + version
        // The document id is set as the request tag, and the cancel methods pass that same id to
        // cancelAllCallsWith.
        return Request.Builder().url(url).tag(documentId).build()
    }

    private fun getDocumentPdfPreviewRequest(domain: DocumentDownloadDomain): Request {
        // Same path as the original-file request, with wait-for-generation=30 added as a query
        // parameter.
        val url = DataPrefProvider.getRestServerUrl() + "document/" + domain.documentId + ";version=" + domain.version + "?wait-for-generation=30"
        return Request.Builder().url(url).tag(domain.documentId).build()
    }
}
