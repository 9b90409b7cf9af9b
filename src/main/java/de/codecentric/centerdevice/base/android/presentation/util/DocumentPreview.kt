/*
 * Builds preview image URLs for the first page of a document version through serverUrl, with the
 * resolution's dimensions in the path. The two-argument variant always asks for 240x240.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import de.codecentric.centerdevice.base.android.data.net.serverUrl

object DocumentPreview {

    fun documentPreviewImageUrlFor(resolution: ImageResolution, documentId: String, version: Int)
        = serverUrl("https://api.documents.example:443/v2/document/$documentId;version=$version;preview=${resolution.dimensions};pages=1?wait-for-generation=30")

    fun documentPreviewImageUrl(documentId: String, version: Int): String {
        return documentPreviewImageUrlFor(ImageResolution.i240x240(), documentId, version)
    }
}
