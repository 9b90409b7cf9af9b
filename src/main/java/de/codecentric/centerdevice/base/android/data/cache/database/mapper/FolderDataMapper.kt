/*
 * Copies folder responses, and the document responses listed in a folder, onto existing entities
 * and returns those entities.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.mapper

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.FolderDataEntity
import de.codecentric.centerdevice.base.android.data.net.restresponses.documentResponse.DocumentResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.folder.FolderResponse
import javax.inject.Inject

class FolderDataMapper @Inject constructor()
{

        // Always returns the passed entity.
        fun transform(response: FolderResponse, entity: FolderDataEntity): FolderDataEntity {

        // Only id and name are copied; every other folder entity field is left unchanged.
        entity.folderId = response.id
        entity.name = response.name

        return entity
    }

    /**
     * This is a narrower copy than DocumentDataMapper.transform, and it takes its arguments in the
     * opposite order. It leaves isLocker, documentDate and newVersionAvailable untouched and
     * overwrites version without checking whether a download is outdated.
     */
    fun transform(response: DocumentResponse, entity: DocumentDataEntity): DocumentDataEntity {

        entity.documentId = response.id
        entity.title = response.title
        entity.fileName = response.filename
        entity.uploadDate = response.uploadDate
        entity.size = response.size
        entity.mimeType = response.mimeType
        entity.version = response.version

        entity.numPages = response.pages
        entity.score = response.score

        // isFulltext changes only when the response carries a fulltext value.
        if (response.representations?.fulltext != null) {
            entity.isFulltext = response.representations!!.fulltext!!.isNotEmpty()
        }

        // A flag is true only for the exact string "yes", so a missing representations object
        // clears all four.
        entity.isJpg = response.representations?.jpg == "yes"
        entity.isMp4 = response.representations?.mp4 == "yes"
        entity.isPdf = response.representations?.pdf == "yes"
        entity.isPng = response.representations?.png == "yes"
        entity.versionDate = response.versionDate

        entity.commentsCount = response.comments

        return entity
    }
}
