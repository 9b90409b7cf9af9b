package de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.net.restrequests.PublicLinkRequest
import io.reactivex.Observable

/**
 * Interface that represents a data store from where data about public links is retrieved.
 */
interface PublicLinkDataStore {

    fun get(linkId: String): Observable<PublicLinkDataEntity>

    fun createLink(publicLinkRequest: PublicLinkRequest): Observable<PublicLinkDataEntity>

    fun delete(linkId: String): Observable<Int>

    fun update(linkId: String, publicLinkRequest: PublicLinkRequest): Observable<PublicLinkDataEntity>
}
