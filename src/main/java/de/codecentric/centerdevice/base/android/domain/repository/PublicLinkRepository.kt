/*
 * Declares creation, update, lookup and deletion of public links. Create and update take the same
 * PublicLinkRequestDomain and return the resulting PublicLinkDomain, with update also naming the
 * link by id. deleteLink answers with an Int.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkRequestDomain
import io.reactivex.Observable

/**
 * Interface that represents a Repository for PublicLink related data.
 */
interface PublicLinkRepository {

    fun createLink(request: PublicLinkRequestDomain): Observable<PublicLinkDomain>

    fun deleteLink(publicLinkId: String): Observable<Int>

    fun updateLink(linkId: String, request: PublicLinkRequestDomain): Observable<PublicLinkDomain>

    fun getLinkBy(publicLinkId: String): Observable<PublicLinkDomain>
}
