/*
 * Builds a PublicLinkModel from a PublicLinkDomain, with no conversion or checks, so nulls and
 * limits pass through unchanged.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.PublicLinkDomain
import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel
import javax.inject.Inject

/**
 * Maps a public link from the domain layer to its presentation model; all fields are copied.
 */
class PublicLinkModelMapper @Inject constructor() {

    /**
     * Named arguments tie each value to its parameter, so reordering the model's constructor
     * cannot swap the two URLs or the two download counts.
     */
    fun transform(publicLinkDomain: PublicLinkDomain): PublicLinkModel =
        PublicLinkModel(
            linkId = publicLinkDomain.linkId,
            webUrl = publicLinkDomain.webUrl,
            restUrl = publicLinkDomain.restUrl,
            password = publicLinkDomain.password,
            expiryDate = publicLinkDomain.expiryDate,
            viewOnly = publicLinkDomain.viewOnly,
            maxDownloads = publicLinkDomain.maxDownloads,
            numDownloads = publicLinkDomain.numDownloads
        )
}
