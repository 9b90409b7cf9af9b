/*
 * Joins the upload cache with the file uploader. Queued documents are stored in the cache. Each
 * upload's stream of status objects is written back to the cache as it passes, then turned into
 * domain progress values. Both cancel methods stop work on the uploader first and then remove rows
 * from the cache. Upload errors either put the row back to pending (IOException) or delete it.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentUploadDataEntity
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain

import io.reactivex.Observable
import io.reactivex.Single

import java.io.IOException

import timber.log.Timber

class ServiceUploadDataStore(private val cache: UploadCache,
                             private val fileUploader: FileUploader) : UploadDataStore {

    override fun clearAllFromDb(): Observable<Int> {
        // deleteAllUploaded runs when this method is called, not on subscription, because
        // Observable.just takes an already computed value; subscribers only receive the returned
        // count.
        return Observable.just(cache.deleteAllUploaded())
    }

    override fun cancelUpload(documentId: String): Single<String> {
        fileUploader.cancelAllUploadsWith(documentId)
        // The uploader is cancelled before the row is deleted, so a status emitted in between can
        // still be written for this id.
        cache.deleteBy(documentId)
        return Single.just(documentId)
    }

    override fun cancelAll(): Observable<Boolean> {
        fileUploader.cancelAll()
        cache.deleteAllPendingAndInProgress()
        return Observable.just(true)
    }

    override fun queueUploadFiles(documentsDomain: List<DocumentUploadDomain>): Single<List<DocumentUploadDataEntity>> {
        // The new entries are stored before getAll is called, so the returned list comes from the
        // cache after they were added.
        cache.putAll(documentsDomain)
        return cache.getAll()
    }

    override fun startAndMonitorUpload(uploadDomain: DocumentUploadDomain): Observable<StatProgressDomain> =
            uploadFileToService(uploadDomain)


    /**
     * doOnNext records each status in the cache before map converts it, so the cache is updated by
     * the time a subscriber sees that progress. doOnError does not swallow the error; it still
     * reaches subscribers after the cache is updated. An exception thrown inside writeTo also ends
     * up here as an error and takes the delete branch unless it is an IOException.
     */
    private fun uploadFileToService(domain: DocumentUploadDomain): Observable<StatProgressDomain> =
            fileUploader.upload(domain)
                    .doOnNext { it.writeTo(cache) }
                    .doOnError { error ->
                        when (error) {
                            is IOException -> cache.markUploadAsPending(domain.documentId, domain.scheduleDate) // we maybe don't have a connection. We set our status back to pending
                            else -> cache.deleteBy(domain.documentId) // any other error: the upload is deleted
                        }
                        Timber.e("Error while uploading: ${error.message}")
                    }
                    .map { it.toUploadProgressDomain() }
}
