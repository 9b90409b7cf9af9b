package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.UrlConstantsDomain
import io.reactivex.Observable

/**
 * Interface that represents a Repository for CoreSetup related data.
 */
interface CoreSetupRepository {

    fun setAppConstantsAndCoreDatabase(constants: UrlConstantsDomain): Observable<Boolean>

    fun deleteDataAndDatabases(): Observable<Boolean>
}
