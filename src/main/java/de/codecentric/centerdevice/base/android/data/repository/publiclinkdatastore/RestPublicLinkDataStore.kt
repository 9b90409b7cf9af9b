/*
 * Online PublicLinkDataStore in which each operation calls PublicLinkApiService, validates the
 * Response with PublicLinkErrorManager and only then writes to PublicLinkCache. The cache
 * therefore changes only after the server's answer passes the check.
 */
package de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCache
import de.codecentric.centerdevice.base.android.data.net.apiservices.PublicLinkApiService
import de.codecentric.centerdevice.base.android.data.net.restrequests.PublicLinkRequest

import io.reactivex.Observable

class RestPublicLinkDataStore(
    private val service: PublicLinkApiService,
    private val cache: PublicLinkCache,
    private val errorManager: PublicLinkErrorManager
) : PublicLinkDataStore {

    override fun get(linkId: String): Observable<PublicLinkDataEntity> {
        return service.getPublicLink(linkId)
            .flatMap(errorManager::checkForErrors)
            .flatMap(cache::putLink)
    }

    override fun createLink(publicLinkRequest: PublicLinkRequest): Observable<PublicLinkDataEntity> {

        return service.createPublicLink(publicLinkRequest)
            .flatMap(errorManager::checkForErrors)
            .flatMap { response -> cache.putLink(response.apply {
                documentId = publicLinkRequest.documentId
                collection = publicLinkRequest.collection
                folder = publicLinkRequest.folder
            }) }
    }

    override fun delete(linkId: String): Observable<Int> {

        return service.deletePublicLink(linkId)
            .flatMap(errorManager::checkDeleteResponseForErrors)
            .flatMap { cache.deleteLink(linkId) }
    }

    override fun update(linkId: String, publicLinkRequest: PublicLinkRequest): Observable<PublicLinkDataEntity> {

        // Only the access control is sent; the three leading request fields go as null.
        return service.updatePublicLink(
            linkId, PublicLinkRequest(
                null, null, null, publicLinkRequest.accessControl
            )
        ).flatMap {
            // After the check passes, the next step blocks on the cached link, rebuilds it with
            // the new access control and passes it to updateLink, or passes null if nothing is
            // cached.
            errorManager.checkUpdateForErrors(it)
        }.flatMap { _ ->
            cache.updateLink(cache.getLinkBy(linkId).blockingFirst(null)?.toPublicLinkResponse(linkId, publicLinkRequest.getAccessControl()))
        }
    }

}
