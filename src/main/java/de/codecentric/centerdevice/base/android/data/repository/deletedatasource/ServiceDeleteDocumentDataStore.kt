/*
 * Deletes documents from the device only, or from the server and then the device, and reports each
 * result through RxJava Observables. Local removal deletes the document's files, updates
 * DocumentCache and drops DownloadCache entries. Server removal calls DocumentApiService first and
 * lets DocumentErrorManager turn the response into emissions or errors. It then does the local
 * cleanup in doOnNext, only for ids that pass through.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.DocumentApiService
import de.codecentric.centerdevice.base.android.data.net.restresponses.DeleteResponseData
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DeleteDocResponse
import de.codecentric.centerdevice.base.android.data.repository.documentdatastore.DocumentErrorManager
import de.codecentric.centerdevice.base.android.data.repository.documentdatastore.DocumentRequestFactory
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils

import io.reactivex.Observable

import java.io.FileNotFoundException
import java.util.ArrayList

class ServiceDeleteDocumentDataStore(
    private val downloadCache: DownloadCache,
    private val documentCache: DocumentCache,
    private val service: DocumentApiService,
    private val errorManager: DocumentErrorManager,
    private val requestFactory: DocumentRequestFactory,
    private val fileDataUtils: FileDataUtils
) : DeleteDocumentDataStore {

    override fun deleteAllLocalDocuments(): Observable<Int> {
        // Emits how many ids came from the document cache's local id list, not how many files were
        // actually removed.
        return deleteDocumentListLocally(documentCache.localDocumentsIds).map { it.size }
    }

    override fun deleteDocumentListLocally(documentIdList: List<String>): Observable<List<String>> {
        // The result of each file deletion is ignored here, so every id is marked not downloaded
        // and returned even if its files were already gone.
        documentIdList.forEach {
            fileDataUtils.deleteDocumentFilesWith(it)
            documentCache.setDocumentNotDownloaded(it)
        }
        downloadCache.deleteDownloads(documentIdList)
        return Observable.just(documentIdList)
    }

    override fun deleteDocumentLocally(documentId: String): Observable<String> {
        // The caches change only after the files are deleted. Otherwise the stream errors with a
        // FileNotFoundException carrying the id, and the cache state stays as it was.
        if (fileDataUtils.deleteDocumentFilesWith(documentId)) {
            documentCache.setDocumentNotDownloaded(documentId)
            downloadCache.deleteById(documentId)
            return Observable.just(documentId)
        }
        return Observable.error(FileNotFoundException(documentId))
    }

    override fun deleteDocument(documentId: String): Observable<String> {
        return service.deleteDocument(documentId)
            .flatMap { response -> errorManager.checkDeleteDocRequest(response.code(), documentId) }
            .doOnNext { if(fileDataUtils.deleteDocumentFilesWith(it))
                downloadCache.deleteById(it)
                documentCache.deleteBy(it)}
    }

    override fun deleteDocumentList(documentIdList: List<String>): Observable<DeleteResponseData> {
        return service.deleteDocuments(requestFactory.createDocumentDeleteListRequest(documentIdList))
            .flatMap { response -> errorManager.checkDocListDeleteResponse(response) }
            .flatMap { response -> Observable.just(createDeleteData(documentIdList, response)) }
            .doOnNext {
                // Only ids the server reported as deleted are cleaned up locally, so documents it
                // refused to delete stay in both caches.
                it.deleted.forEach { fileDataUtils.deleteDocumentFilesWith(it) }
                documentCache.deleteDocumentsBy(it.deleted)
                downloadCache.deleteDownloads(it.deleted)
            }
    }

    /**
     * Assumes every requested id was deleted, then moves the server's notDeletedDocuments out. For
     * ids a, b, c with notDeletedDocuments [b], deleted becomes [a, c] and notDeleted [b]. A null
     * response or a null list leaves notDeleted empty and everything in deleted.
     */
    private fun createDeleteData(list: List<String>, response: DeleteDocResponse?): DeleteResponseData {
        val deleteResponseData = DeleteResponseData()
        deleteResponseData.notDeleted = ArrayList(list.size)
        deleteResponseData.deleted = ArrayList<String>(list.size).apply {
            addAll(list)
        }
        response?.let {
            val notDeletedDocuments = it.notDeletedDocuments
            if (notDeletedDocuments != null) {
                deleteResponseData.notDeleted = notDeletedDocuments
                deleteResponseData.deleted.removeAll(notDeletedDocuments)
            }
        }
        return deleteResponseData
    }
}
