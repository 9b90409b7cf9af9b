package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse
import io.reactivex.Observable

/**
 * Public links of the documents, collections and folders of the selected tenant.
 */
interface PublicLinkCache {

    fun getLinkBy(linkId: String): Observable<PublicLinkDataEntity?>

    fun putLink(response: PublicLinkResponse?): Observable<PublicLinkDataEntity>

    fun updateLink(response: PublicLinkResponse?): Observable<PublicLinkDataEntity>

    fun deleteLink(linkId: String): Observable<Int>
}
