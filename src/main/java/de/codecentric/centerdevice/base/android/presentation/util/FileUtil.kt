package de.codecentric.centerdevice.base.android.presentation.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

import com.qoppa.android.pdfProcess.PDFDocument

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import timber.log.Timber

/**
 * Helpers for saving PDFs and photos and for turning picker results and content Uris into file
 * paths.
 */
object FileUtil {

    /**
     * Save a PDFDocument If base directory exists create document only, if the base directory does
     * not exist, create the directory and the document then save the document and return the
     * absolute path of the document
     */
    fun savePdfFile(pdfDocument: PDFDocument, title: String, context: Context): String {
        val path = getPDFCacheFileLocation(context)
        val dir = File(path)
        // An existing directory is written to directly; otherwise mkdirs is tried. If that also
        // fails, no file is made and the literal string "empty" is returned instead of a path.
        val file = when {
            dir.isDirectory -> saveNewFile(path, title, pdfDocument)
            dir.mkdirs() -> saveNewFile(path, title, pdfDocument)
            else -> null
        }
        return file?.absolutePath ?: "empty"
    }

    private fun saveNewFile(path: String, name: String, document: PDFDocument): File? {
        val file = File(path, name)
        // createNewFile returns false when the file already exists, so that file is left unchanged
        // but still returned. On a write error it is printed, the partial file is deleted and null
        // is returned.
        if (file.createNewFile()) {
            try {
                FileOutputStream(file).use { fos ->
                    document.saveCopy(fos)
                    fos.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                file.delete()
                return null
            }
        }
        return file
    }

    /**
     * Return the path of the directory where pdf file has to be saved
     */
    private fun getPDFCacheFileLocation(context: Context): String =
        "${context.filesDir}${File.separator}pdf${File.separator}"

    private fun saveTempPhotoAndGetPath(bitmap: Bitmap?, context: Context): File {
        val bytes = ByteArrayOutputStream()
        val file = File(context.cacheDir, StringUtils.generateImageName())

        // Quality 100 is the highest JPEG setting. A null bitmap writes zero bytes, giving an
        // empty file.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        FileOutputStream(file).use { output ->
            output.write(bytes.toByteArray())
        }

        return file
    }

    fun getFileForUpload(file: File?, data: Intent?, context: Context): UploadFileWrapper? {
        // Order of precedence: an existing file, then a bitmap in the "data" extra, then the data
        // Uri resolved to a path.
        if (file != null && file.exists()) {
            return UploadFileWrapper(file)
        }

        val bitmap = data?.extras?.get("data") as? Bitmap

        return if (bitmap != null) {
            val storedFile = saveTempPhotoAndGetPath(bitmap, context)
            UploadFileWrapper(storedFile)
        } else {
            val uri = data?.data
            val realPathFromUri = getRealPathFromUri(context, uri)
            realPathFromUri?.run {
                this.uri?.let { UploadFileWrapper(File(it), isLocal = this.isLocalFile) }
            }
        }
    }

    fun getSelectedUrisFromData(data: Intent?): List<Uri> {
        return when {
            data == null -> emptyList()
            // A single data Uri wins over clipData. Clip items without a Uri become Uri.EMPTY, so
            // positions in the list match clip item indices.
            data.data != null -> mutableListOf(data.data!!)
            else -> {
                val uris = mutableListOf<Uri>()
                val itemCount = data.clipData?.itemCount ?: 0
                if (itemCount > 0) {
                    for (i in 0 until itemCount) {
                        val uri = data.clipData?.getItemAt(i)?.uri
                        uris.add(uri ?: Uri.EMPTY)
                    }
                }
                uris
            }
        }
    }

    fun createImageFile(context: Context): File {
        val currentTime = System.currentTimeMillis().toString()
        // Keeps the last six digits of the millis, e.g. 1700000123456 gives "123456".
        // createTempFile adds its own unique part, so equal stamps still give distinct files.
        val timeStamp: String = currentTime.substring(currentTime.length - 6)

        val imageFileName = "IMG$timeStamp"
        val storageDir: File = context.cacheDir
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * Get the value of the data column for this Uri. This is useful for MediaStore Uris, and other
     * file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    @SuppressLint("Recycle")
    private fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            // A null uri throws here.
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            // Only the first row is read. No rows or a null cursor give null.
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageDocument(uri: Uri?): Boolean =
        "com.android.externalstorage.documents" == uri?.authority

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri?): Boolean = "com.android.providers.downloads.documents" == uri?.authority

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri?): Boolean =
        "com.android.providers.media.documents" == uri?.authority

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    private fun isGooglePhotosUri(uri: Uri?): Boolean =
        "com.google.android.apps.photos.content" == uri?.authority

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access Framework Documents,
     * as well as the _data field for the MediaStore and other file-based ContentProviders.
     *
     * Callers should check whether the path is local before assuming it represents a local file.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    fun getRealPathFromUri(context: Context, uri: Uri?): UriWrapper? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            // Document ids have the form type:rest, e.g. "image:42" splits into ["image", "42"].
            // Trailing empty parts are dropped.
            val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val type = split[0]
            when {
                isExternalStorageDocument(uri) -> return handleExternalStorageUri(type, split)
                isDownloadsDocument(uri) -> return handleDownloadStorageUri(docId, context)
                isMediaDocument(uri) -> return handleMediaStorageUri(docId, type, context)
            }
            // Document Uris from any other provider are not resolved.
            return null;
        } else if ("content".equals(uri?.scheme, ignoreCase = true)) {
            // Google Photos Uris use their last path segment as the path. Both content branches
            // are marked local.
            return if (isGooglePhotosUri(uri)) UriWrapper(uri?.lastPathSegment, true)
            else UriWrapper(getDataColumn(context, uri, null, null), true)
        } else if ("file".equals(uri?.scheme, ignoreCase = true)) {
            return UriWrapper(uri?.path, false)
        }
        // Any other scheme gives a wrapper with a null path, not null.
        return UriWrapper(null, false)
    }

    private fun handleMediaStorageUri(docId: String, type: String, context: Context): UriWrapper? {
        val contentUri = when (type) {
            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> null
        }

        if (contentUri == null) return null

        val selection = "_id=?"
        // The part after ":" is the MediaStore row id. An id without ":" throws here.
        val selectionArgs = arrayOf(docId.split(":").toTypedArray()[1])
        val filePath = getPathFromColumn(
            context.contentResolver, contentUri, selection, selectionArgs
        )

        return if (filePath.isEmpty()) null else UriWrapper(filePath, true)
    }

    private fun handleExternalStorageUri(
        type: String,
        split: Array<String>
    ): UriWrapper? {

        return if ("primary".equals(type, ignoreCase = true)) {
            // Only the primary volume is resolved; other volumes return null.
            UriWrapper("${Environment.getExternalStorageDirectory()}/${split[1]}", true)
        } else {
            null
        }
    }

    private fun handleDownloadStorageUri(docId: String, context: Context): UriWrapper? {
        var uriWrapper: UriWrapper? = null
        if (!docId.isEmpty()) {

            // "raw:" ids carry the path itself, e.g. "raw:/storage/a.pdf" gives "/storage/a.pdf".
            if (docId.startsWith("raw:")) {
                return UriWrapper(docId.replaceFirst("raw:", ""), true)
            }
            // A non-numeric id makes toLong throw. The error is logged and null is returned.
            try {
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLong()
                )
                val filePath = getDataColumn(context, contentUri, null, null)
                uriWrapper = UriWrapper(filePath, true)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return uriWrapper
    }


    private fun getCursor(
        contentResolver: ContentResolver,
        contentUri: Uri,
        projectionArray: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Cursor? {
        return contentResolver.query(contentUri, projectionArray, selection, selectionArgs, null)
    }

    private fun getPathFromColumn(
        contentResolver: ContentResolver,
        contentUri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String {
        var filePath = ""
        try {
            val projectionArray: Array<String>? = arrayOf(MediaStore.MediaColumns.DATA)
            // use closes the cursor even on the early return.
            getCursor(contentResolver, contentUri, projectionArray, selection, selectionArgs).use { cursor ->
                cursor?.let {
                    if (it.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        filePath = cursor.getString(columnIndex)
                        return filePath
                    }
                }
            }
        } catch (e: Exception) {
            // Logs when the message is null or names the missing _data column; other errors are
            // logged with their stack trace.
            if (e.message?.contains("column '_data' does not exist") != false) {
                Timber.e("Error on getPathFromColumn: _data - ${e.message}")
            } else {
                Timber.e(e)
            }
        }
        // No match gives an empty string, never null.
        if (filePath.isNotEmpty()) return filePath

        return ""
    }

    /**
     * uri holds a path string and may be null.
     */
    class UriWrapper(val uri: String?, val isLocalFile: Boolean)
}
