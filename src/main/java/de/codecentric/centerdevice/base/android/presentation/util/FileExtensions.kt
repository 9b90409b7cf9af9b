/*
 * Helpers for Android URIs and files. The copy path runs getAbsolutePathOfTempFileFrom, then
 * getFileFromInputStream, which opens the stream, then createTempFileFrom, which picks a cache
 * file through createTempFile and copies into it. Failures along that path are logged and become a
 * null path. getUriAndMimeTypeFrom goes the other way, wrapping a file in a FileProvider URI and
 * resolving its MIME type.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

import timber.log.Timber

/**
 * Writes the data from a given [Uri] to a temporary file associated with the apps context.
 * The temporary file to write onto is named with [fileName].
 *
 * @receiver [Context]
 * @param uri
 * @param fileName of the temporary file
 * @return the absolute path of the file
 */
fun Context.getAbsolutePathOfTempFileFrom(uri: Uri, fileName: String = ""): String {
    return File(getFileFromInputStream(uri, fileName)).absolutePath
}

@Suppress("NestedBlockDepth")
fun Context.getFileFromInputStream(uri: Uri, fileName: String): String? {
    var path: String? = null
    var inputStream: InputStream? = null

    // Confirm that the URI contains an authority before trying to use it.
    if (uri.authority != null) {
        // IOExceptions from createTempFile, such as a missing name or a name that escapes the
        // cache directory, are caught here, so the caller gets null rather than an exception.
        try {
            inputStream = contentResolver.openInputStream(uri)
            path = createTempFileFrom(this, uri, inputStream, fileName)?.path
        } catch (exception: FileNotFoundException) {
            Timber.e(exception)
        } catch (exception: IOException) {
            Timber.e(exception)
        } finally {
            // Closes the stream even when the copy fails part way; createTempFileFrom may already
            // have closed it.
            try {
                inputStream?.close()
            } catch (exception: IOException) {
                Timber.e(exception)
            }
        }
    }
    return path
}

private fun createTempFileFrom(
    context: Context,
    uri: Uri,
    inputStream: InputStream?,
    providedFileName: String
): File? {
    var file: File? = null
    // A null stream from openInputStream produces no file and a null result.
    inputStream?.let {
        val buffer = ByteArray(8 * 1024)
        var bytesRead: Int
        file = createTempFile(context, uri, providedFileName)
        val output = FileOutputStream(file)
        output.use {
            // Copies in 8 KiB chunks until read returns -1 at end of stream; use closes the output
            // even if a write throws.
            bytesRead = inputStream.read(buffer)
            while (bytesRead != -1) {
                output.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }
            output.flush()
        }
        try {
            inputStream.close()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    return file
}

private fun createTempFile(context: Context, uri: Uri, providedFileName: String): File {
    // An empty name falls back to the provider's display name; without one this throws an
    // IOException.
    val fileName =
        if (providedFileName.isNotEmpty()) providedFileName
        else context.retrieveFileMetadata(uri)?.first
            ?: throw IOException("No file name available for $uri")

    val cacheDir = context.externalCacheDir
    val file = File(cacheDir, fileName)
    // The canonical path resolves .. segments, so a name like ../x that climbs out of the cache
    // directory fails the prefix check and throws. The trailing separator also rejects a sibling
    // whose name merely starts with the cache directory's name.
    val basePath = (cacheDir ?: File("")).canonicalPath
    if (!file.canonicalPath.startsWith(basePath + File.separator)) {
        throw IOException("File name does not resolve inside the cache directory: $fileName")
    }
    return file
}

@Suppress("TooGenericExceptionCaught")
fun Context.retrieveFileMetadata(uri: Uri): Pair<String, String>? {
    val cursor = contentResolver.query(uri, null, null, null, null)

    return cursor?.run {
        val hasRow = moveToFirst()
        val nameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = getColumnIndex(OpenableColumns.SIZE)

        try {
            // Returning null from inside run leaves the whole function, and the finally below
            // still closes the cursor. Both values are read as strings, so the size comes back as
            // text.
            if (!hasRow || nameIndex < 0 || sizeIndex < 0) return null
            val name = getString(nameIndex)
            val size = getString(sizeIndex)
            name to size
        } catch (e: NullPointerException) {
            Timber.e(e)
            return null
        } finally {
            close()
        }
    }
}

fun Context.getMimeType(uri: Uri): String? {
    return when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> applicationContext.contentResolver.getType(uri)
        else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(Locale.getDefault())
        )
    }
}

fun Context.getUriAndMimeTypeFrom(filePath: String): Pair<Uri, String> {
    val file = File(filePath)
    val fileUri = FileProvider.getUriForFile(this, "de.centerdevice.android.provider", file)
    val mimeType = getMimeType(fileUri)

    return if (mimeType != null && !mimeType.equals("application/octet-stream", true)) {
        fileUri to mimeType
    } else {
        fileUri to "application/*"
    }
}

fun getMimeType(fileName: String): String? {
    // lastIndexOf gives -1 when there is no dot, so the whole name is used as the extension;
    // report.pdf gives pdf.
    val extension = fileName.substring(fileName.lastIndexOf(".") + 1)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}
