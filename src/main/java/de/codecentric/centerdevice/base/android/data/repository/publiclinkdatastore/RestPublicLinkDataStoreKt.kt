/*
 * Helpers that let update rebuild a cached link as a PublicLinkResponse with new access settings.
 */
@file:JvmName("RestPublicLinkDataStoreKt")

package de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.PublicLinkDataEntity
import de.codecentric.centerdevice.base.android.data.net.restrequests.PublicLinkRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.AccessControl
import de.codecentric.centerdevice.base.android.data.net.restresponses.PublicLinkResponse
import de.codecentric.centerdevice.base.android.data.utils.TimeDateUtils

/**
 * A request without accessControl gives all-null fields and viewOnly false.
 */
internal fun PublicLinkRequest.getAccessControl() =
    AccessControl(
        accessControl?.expiryDate?.let { TimeDateUtils.toDate(it) },
        accessControl?.maxDownloads,
        accessControl?.password,
        accessControl?.viewOnly ?: false
    )

/**
 * The !! on webUrl and restUrl throws when either is null.
 */
internal fun PublicLinkDataEntity.toPublicLinkResponse(linkId: String, accessControl: AccessControl?) =
    PublicLinkResponse(
        linkId,
        webUrl!!,
        "",
        restUrl!!,
        accessControl,
        numDownloads,
        document?.documentId,
        collection?.collectionId,
        folder?.folderId
    )
