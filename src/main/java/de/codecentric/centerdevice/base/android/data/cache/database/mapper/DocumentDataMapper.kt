/*
 * Refreshes a cached document entity in place from a document response and returns it, deciding
 * along the way whether a downloaded original is now outdated.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import javax.inject.Inject

class DocumentDataMapper @Inject constructor()
{
    fun transform(document: DocumentDataEntity, response: DocumentResponse): DocumentDataEntity {

        document.documentId = response.id
        document.title = response.title
        document.fileName = response.filename
        document.uploadDate = response.uploadDate
        document.isLocker = response.locker
        document.size = response.size
        document.mimeType = response.mimeType

        document.numPages = response.pages
        document.score = response.score

        // With no fulltext value, isFulltext keeps its stored value.
        if (response.representations?.fulltext != null) {
            document.isFulltext = response.representations!!.fulltext!!.isNotEmpty()
        }

        // A flag is true only for the exact string "yes"; a missing representations object sets
        // all four to false.
        document.isJpg = response.representations?.jpg == "yes"
        document.isMp4 = response.representations?.mp4 == "yes"
        document.isPdf = response.representations?.pdf == "yes"
        document.isPng = response.representations?.png == "yes"
        document.versionDate = response.versionDate

        document.documentDate = response.documentDate
        document.commentsCount = response.comments

        // Cleared first so that a document that is not a dated local original never keeps an old
        // flag.
        document.newVersionAvailable = false

        // Only locally downloaded originals can become outdated
        if (document.downloadedOriginal && document.downloadedLocallyDate != null) {
            // This must run before version is overwritten below. Stored version 3 with response
            // version 4 gives true, and mapping version 4 again later gives false.
            document.newVersionAvailable = document.version < response.version
        }
        document.version = response.version

        return document
    }
}
