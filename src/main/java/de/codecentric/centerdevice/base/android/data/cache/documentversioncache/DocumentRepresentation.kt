package de.codecentric.centerdevice.base.android.data.cache.documentversioncache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentVersionDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse

/**
 * Gives [versionEntity] the representations the response lists when the response is of that
 * version, and the document's local download state when the document holds that version. The
 * flags follow the rules of DocumentDataMapper.
 */
fun updateDocumentRepresentation(
    versionEntity: DocumentVersionDataEntity,
    response: DocumentResponse,
    document: DocumentDataEntity
) {
    if (versionEntity.version == response.version) {
        response.representations?.let {
            if (it.fulltext != null) {
                versionEntity.isFulltext = it.fulltext!!.isNotEmpty()
            }
            versionEntity.isJpg = it.jpg == "yes"
            versionEntity.isMp4 = it.mp4 == "yes"
            versionEntity.isPdf = it.pdf == "yes"
            versionEntity.isPng = it.png == "yes"
        }
    }
    if (versionEntity.version == document.version) {
        versionEntity.downloadedOriginal = document.downloadedOriginal
        versionEntity.downloadedPdf = document.downloadedPdf
        versionEntity.downloadedLocallyDate = document.downloadedLocallyDate
    }
}
