/*
 * Upload lifecycle: queueUploadFiles turns the given domains into DocumentUploadDataEntity entries
 * once, and startAndMonitorUpload runs one upload and emits its progress. cancelUpload, cancelAll
 * and clearAllFromDb act on uploads by id or all at once.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource

import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentUploadDataEntity
import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a data store from where data about uploads is retrieved.
 */
interface UploadDataStore {

    fun clearAllFromDb(): Observable<Int>

    fun cancelUpload(documentId: String): Single<String>

    fun cancelAll(): Observable<Boolean>

    fun queueUploadFiles(documentsDomain: List<DocumentUploadDomain>): Single<List<DocumentUploadDataEntity>>

    fun startAndMonitorUpload(uploadDomain: DocumentUploadDomain): Observable<StatProgressDomain>
}
