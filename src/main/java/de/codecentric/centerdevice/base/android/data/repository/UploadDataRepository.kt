/*
 * Implements UploadRepository by handing every call to a store that it gets from
 * UploadDataStoreFactory on each call, since the class holds no store of its own. Results are
 * reshaped for the domain layer: upload progress is throttled, cancel-all is reduced to
 * completion, and queued uploads are mapped through UploadDataMapper.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.cache.database.mapper.UploadDataMapper
import de.codecentric.centerdevice.base.android.data.repository.uploaddatasource.UploadDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.domain.repository.UploadRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UploadDataRepository @Inject constructor(
    private val factory: UploadDataStoreFactory,
    private val mapper: UploadDataMapper
) : UploadRepository {

    override fun clearAllUploadsHistory(): Observable<Int> = factory.create().clearAllFromDb()

    /**
     * sample emits at most one progress value per 200 ms, and its true flag still delivers the
     * last pending value when the stream completes.
     */
    override fun startAndMonitorUpload(uploadDomain: DocumentUploadDomain): Observable<StatProgressDomain> =
        factory.create().startAndMonitorUpload(uploadDomain)
            .sample(200,
                TimeUnit.MILLISECONDS, true)

    /**
     * ignoreElements drops whatever values the store's cancelAll emits, so callers learn only that
     * cancellation finished or failed.
     */
    override fun cancelAll(): Completable = factory.create().cancelAll().ignoreElements()

    override fun cancelUpload(uploadId: String): Single<String> = factory.create().cancelUpload(uploadId)

    /**
     * The queued result is mapped to domain uploads by UploadDataMapper and then turned into an
     * Observable to fit the repository interface.
     */
    override fun addNewUploads(uploadDomains: List<DocumentUploadDomain>): Observable<List<DocumentUploadDomain>> =
        factory.create().queueUploadFiles(uploadDomains).map { mapper.transform(it) }.toObservable()

}
