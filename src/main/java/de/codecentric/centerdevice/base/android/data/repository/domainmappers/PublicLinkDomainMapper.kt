/*
 * Maps public links in both directions. A cached link entity becomes a PublicLinkDomain by copying
 * each field. A domain link request becomes the outgoing PublicLinkRequest, with its optional
 * access control settings nested inside.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.net.restrequests.AccessControlRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.PublicLinkRequest
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.domain.model.PublicLinkRequestDomain
import javax.inject.Inject

class PublicLinkDomainMapper @Inject constructor() {

    /**
     *  converts [PublicLinkDataEntity] to [PublicLinkDomain]
     */
    fun transform(entity: PublicLinkDataEntity): PublicLinkDomain {
        return PublicLinkDomain(
            linkId = entity.publicLinkId,
            webUrl = entity.webUrl,
            restUrl = entity.restUrl,
            password = entity.password,
            expiryDate = entity.expiryDate,
            viewOnly = entity.viewOnly,
            maxDownloads = entity.maxDownloads,
            numDownloads = entity.numDownloads
        )
    }

    /**
     * Document id, collection and folder pass through unchanged.
     */
    fun transformRequest(request: PublicLinkRequestDomain): PublicLinkRequest {
        return PublicLinkRequest(
            documentId = request.documentId,
            collection = request.collection,
            folder = request.folder,
            accessControl = request.accessControl?.let {
                // Built only when access control is present; otherwise the request carries null
                // for it. The domain's isViewOnly is sent as viewOnly.
                AccessControlRequest(
                    expiryDate = it.expiryDate,
                    maxDownloads = it.maxDownloads,
                    password = it.password,
                    viewOnly = it.isViewOnly
                )
            }
        )
    }
}
