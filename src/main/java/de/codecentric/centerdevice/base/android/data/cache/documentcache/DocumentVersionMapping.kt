/*
 * Builds a document as it was at an older version by combining two sources. Identity, owner,
 * public link, comments count, lock and score come from the receiver, and so do its relation
 * lists. File data, representation flags and download state come from the given
 * DocumentVersionData. The result is a new entity that is never inserted.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentcache

import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentVersionData

/**
 * The document as it is in [version]: a copy that takes the file data, representations and
 * download state from that version and everything else from the document. The copy is not saved.
 */
fun DocumentDataEntity.toVersion(version: DocumentVersionData): DocumentDataEntity {
    val document = this
    return DocumentDataEntity().apply {
        documentId = document.documentId
        title = document.title
        owner = document.owner
        publicLink = document.publicLink
        commentsCount = document.commentsCount
        documentDate = document.documentDate
        isLocker = document.isLocker
        score = document.score
        newVersionAvailable = document.newVersionAvailable

        // Inside apply, the parameter named version shadows the entity's own property, so
        // this.version names the new entity's field and version.version reads the parameter.
        this.version = version.version
        fileName = version.fileName
        mimeType = version.mimeType
        size = version.size
        numPages = version.numPages
        uploader = version.uploader
        uploadDate = version.uploadDate
        // versionDate takes the version's upload date, because DocumentVersionData has no
        // versionDate field.
        versionDate = version.uploadDate
        isJpg = version.isJpg
        isPng = version.isPng
        isMp4 = version.isMp4
        isPdf = version.isPdf
        isFulltext = version.isFulltext
        downloadedOriginal = version.downloadedOriginal
        downloadedPdf = version.downloadedPdf
        downloadedLocallyDate = version.downloadedLocallyDate

        // The elements are copied into the new entity's own lists, so the copy shares the related
        // entities but not the list objects themselves.
        collections.addAll(document.collections)
        folders.addAll(document.folders)
        tags.addAll(document.tags)
        groups.addAll(document.groups)
        sharers.addAll(document.sharers)
        comments.addAll(document.comments)
        versions.addAll(document.versions)
    }
}
