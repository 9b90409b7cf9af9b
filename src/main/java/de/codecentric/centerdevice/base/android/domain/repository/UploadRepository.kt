/*
 * Declares upload handling. addNewUploads takes and returns DocumentUploadDomain lists, and
 * startAndMonitorUpload streams StatProgressDomain for one upload. cancelUpload yields a single
 * string for one upload id, cancelAll only completes, and clearAllUploadsHistory answers with an
 * Int.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.DocumentUploadDomain
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface that represents a Repository for Upload related data.
 */
interface UploadRepository {

    fun clearAllUploadsHistory(): Observable<Int>

    fun startAndMonitorUpload(uploadDomain: DocumentUploadDomain): Observable<StatProgressDomain>

    fun cancelAll(): Completable

    fun cancelUpload(uploadId: String): Single<String>

    fun addNewUploads(uploadDomains: List<DocumentUploadDomain>): Observable<List<DocumentUploadDomain>>
}
