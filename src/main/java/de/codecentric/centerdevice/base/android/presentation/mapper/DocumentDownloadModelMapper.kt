/*
 * Converts download records from the domain layer into presentation models. transformList maps
 * each element through transform, which copies the values one to one, apart from a renamed date
 * and the tenant.
 */
package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.TenantModel
import javax.inject.Inject

/**
 * Maps downloads from the domain layer to their presentation models, in input order.
 */
class DocumentDownloadModelMapper @Inject constructor() {

    /**
     * Empty input gives an empty list, and the list has as many entries as the input.
     */
    fun transformList(downloads: List<DocumentDownloadDomain>): List<DocumentDownloadModel> = downloads.map { transform(it) }

    /**
     * The domain's downloadedDate becomes downloadFinishedDate, and the tenant is turned into a
     * TenantModel through TenantModel.from; every other value keeps its name.
     */
    fun transform(download: DocumentDownloadDomain): DocumentDownloadModel =
        DocumentDownloadModel(
            documentId = download.documentId,
            fileName = download.fileName,
            mimeType = download.mimeType,
            isOriginal = download.isOriginal,
            isPdf = download.isPdf,
            progress = download.progress,
            resumeData = download.resumeData,
            scheduleDate = download.scheduleDate,
            downloadFinishedDate = download.downloadedDate,
            state = download.state,
            version = download.version,
            tenant = TenantModel.from(download.tenant)
        )
}
