/*
 * Turns cached download rows, together with their tenant, into DocumentDownloadDomain objects, one
 * at a time or as a list mapped in order.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.general.DocumentDownloadDataEntity
import de.codecentric.centerdevice.base.android.domain.model.ActiveTenant
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import javax.inject.Inject

class DownloadDataMapper @Inject constructor() {

    fun transform(entity: DocumentDownloadDataEntity): DocumentDownloadDomain {
        // A null tenant, tenant id or file name throws a NullPointerException.
        val tenant = entity.tenant
        // userName joins first and last name with one space, and a null part appears as the text
        // null: first name A with a null last name gives "A null".
        val activeTenant = ActiveTenant(
            tenantId = tenant?.tenantId!!,
            tenantName = tenant.name,
            userName = "${tenant.userFirstName} ${tenant.userLastName}",
            userId = tenant.userId
        )

        val destination = DocumentDownloadDomain(
            documentId = entity.documentId,
            fileName = entity.fileName!!,
            tenant = activeTenant
        )

        destination.version = entity.version
        destination.mimeType = entity.mimeType
        // The field names differ between the two types: originalDownloaded feeds isOriginal,
        // pdfDownloaded feeds isPdf and completedDate feeds downloadedDate.
        destination.isOriginal = entity.originalDownloaded
        destination.isPdf = entity.pdfDownloaded
        destination.state = entity.state
        destination.progress = entity.progress
        destination.resumeData = entity.resumeData
        destination.scheduleDate = entity.scheduleDate
        destination.downloadedDate = entity.completedDate

        return destination
    }

    fun transform(entities: List<DocumentDownloadDataEntity>): List<DocumentDownloadDomain> =
        entities.map { transform(it) }
}
