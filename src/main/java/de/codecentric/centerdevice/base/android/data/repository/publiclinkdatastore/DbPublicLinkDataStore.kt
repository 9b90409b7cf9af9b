/*
 * Offline PublicLinkDataStore that answers get from PublicLinkCache alone. Delete, createLink and
 * update return Observable.empty(), so subscribers get only completion, with no item and no change
 * to cache or server.
 */
package de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCache
import de.codecentric.centerdevice.base.android.data.net.restrequests.PublicLinkRequest

import io.reactivex.Observable

class DbPublicLinkDataStore(private val cache: PublicLinkCache) : PublicLinkDataStore {
    override fun get(linkId: String): Observable<PublicLinkDataEntity> {
        return cache.getLinkBy(linkId)
    }

    override fun delete(linkId: String): Observable<Int> {
        return Observable.empty()
    }

    override fun createLink(publicLinkRequest: PublicLinkRequest): Observable<PublicLinkDataEntity> {
        return Observable.empty()
    }

    override fun update(linkId: String, publicLinkRequest: PublicLinkRequest): Observable<PublicLinkDataEntity> {
        return Observable.empty()
    }

}
