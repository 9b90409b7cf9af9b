/*
 * Guesses a file's MIME type from its extension through MimeTypeMap, falling back to
 * application/octet-stream when there is no extension or no known type.
 */
package de.codecentric.centerdevice.base.android.data.utils

import android.webkit.MimeTypeMap
import java.io.File

class FileMetadata{
    fun extractMimeType(file: File): String {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.toString())
        var mimeType =
                if (fileExtension != null) MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(fileExtension.lowercase())
                else null
        mimeType = mimeType ?: "application/octet-stream"

        return mimeType
    }
}
