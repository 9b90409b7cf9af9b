/*
 * Saves downloaded document files and their PDF previews under a downloads folder in the app files
 * directory, and deletes them again. Files live at downloads/tenant/document/version, and previews
 * sit in a preview subfolder, named after the document id. The public save methods run the write
 * through save, which logs any exception and returns null instead of a path. Renaming, and the
 * deletes that take an id or entity, read the tenant from DataPrefProvider. The other methods take
 * the tenant from the download domain.
 */
package de.codecentric.centerdevice.base.android.data.utils

import android.util.Log
import de.codecentric.centerdevice.base.android.data.cache.database.tenant.DocumentDataEntity
import de.codecentric.centerdevice.base.android.data.cache.prefCache.DataPrefProvider
import de.codecentric.centerdevice.base.android.domain.model.DocumentDownloadDomain
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import org.apache.commons.io.FileUtils

class FileDataUtils @Inject constructor(private val filesDir: File) {

    fun savePdfPreviewFile(source: BufferedSource, document: DocumentDownloadDomain): String? {
        return save {
            savePdf(source, document).absolutePath
        }
    }

    fun saveOriginalFile(source: BufferedSource, document: DocumentDownloadDomain): String? {
        return save {
            saveOriginal(source, document).absolutePath
        }
    }

    /**
     * Runs saveFile and turns any exception into a logged error and a null result, so callers only
     * ever get a path or null.
     */
    private inline fun save(saveFile: () -> String): String? {
        var filePath: String? = null
        try {
            filePath = saveFile()
        } catch (e: Exception) {
            Log.e("Download", "save failed", e)
        }

        return filePath
    }

    @Throws(IOException::class)
    private fun saveOriginal(source: BufferedSource, domain: DocumentDownloadDomain): File {
        val fileDir = File(getPathForDocument(domain))
        // Reuses an existing directory or creates it; if both fail, file stays null and the !!
        // below throws, which save catches.
        val file: File? = when {
            fileDir.isDirectory -> saveFileToLocation(source, fileDir, domain.fileName)
            fileDir.mkdirs() -> saveFileToLocation(source, fileDir, domain.fileName)
            else -> null
        }

        return file!!
    }

    @Throws(IOException::class)
    private fun savePdf(source: BufferedSource, domain: DocumentDownloadDomain): File {
        val fileDir = File(getPathForDocumentPreview(domain))
        // Directory handling matches saveOriginal; the file name is the document id plus .pdf,
        // e.g. doc42.pdf.
        val file: File? = when {
            fileDir.isDirectory -> saveFileToLocation(source, fileDir, domain.documentId + ".pdf")
            fileDir.mkdirs() -> saveFileToLocation(source, fileDir, domain.documentId + ".pdf")
            else -> null
        }

        return file!!
    }

    /**
     * Moves the original saved for the entity's version into the next version's folder under
     * newFileName, e.g. from .../3 to .../4; does nothing when no original exists.
     */
    fun renameIfOriginalDownloaded(document: DocumentDataEntity, newFileName: String) {
        val tenantId = DataPrefProvider.selectedTenant
        val originalFile = File(getDownloadsDir() + getDirectoryForDocument(tenantId, document.documentId,document.version) + File.separator + document.fileName)
        if (originalFile.exists()) {
            val newFile = resolveInDirectory(File(getDownloadsDir() + getDirectoryForDocument(tenantId, document.documentId, document.version + 1)), newFileName)
            FileUtils.moveFile(originalFile, newFile)
        }
    }

    private fun getPathForDocument(domain: DocumentDownloadDomain): String {
        return getDownloadsDir() + getDirectoryForDocument(domain.tenant.tenantId, domain.documentId, domain.version)
    }

    private fun getPathForDocumentPreview(domain: DocumentDownloadDomain): String {
        return getDownloadsDir() + getDirectoryForDocument(domain.tenant.tenantId, domain.documentId, domain.version)+ File.separator + "preview"
    }

    @Throws(IOException::class)
    private fun saveFileToLocation(source: BufferedSource, fileDir: File, fileName: String): File {
        val file = resolveInDirectory(fileDir, fileName)

        // createNewFile returns false when the file already exists; then that file is returned as
        // it is and source is not read.
        if (file.createNewFile()) {
            var bufferedSink: BufferedSink? = null
            try {
                bufferedSink = file.sink().buffer()
                bufferedSink?.writeAll(source)
            } catch (e: Exception) {
                // Removes the partly written file before rethrowing, so a later call can create it
                // again.
                file.delete()
                throw e
            } finally {
                bufferedSink?.close()
            }
        }

        return file
    }

    private fun getDownloadsDir(): String {
        return "$filesDir${File.separator}downloads${File.separator}"
    }

    @Throws(IOException::class)
    private fun resolveInDirectory(dir: File, fileName: String): File {
        val file = File(dir, fileName)
        // Canonical paths resolve parts like ..; a name that lands outside dir, such as ../x,
        // raises IOException.
        if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
            throw IOException("Invalid file name: $fileName")
        }
        return file
    }


    private fun getDirectoryForDocument(tenantId: String, documentId: String, version: Int): String {
        return "$tenantId${File.separator}$documentId${File.separator}$version"
    }


    fun deleteAllDocumentFilesWith(download: DocumentDownloadDomain): Boolean {
        // Deletes the document folder with every version and preview; deleteQuietly returns false
        // instead of throwing.
        return FileUtils.deleteQuietly(File(getDownloadsDir() + download.tenant.tenantId + File.separator + download.documentId + File.separator))
    }

    fun deleteDocumentFilesWith(id: String): Boolean {
        val tenantId = DataPrefProvider.selectedTenant
        return FileUtils.deleteQuietly(File(getDownloadsDir() + tenantId + File.separator + id + File.separator))
    }

    fun deleteDocumentPreviewFileWith(document: DocumentDataEntity): Boolean {
        // File names containing .pdf are skipped, and false is returned.
        if(document.fileName?.contains(".pdf") == true){
            return false
        }
        val tenantId = DataPrefProvider.selectedTenant
        val pdfFile = File(getDownloadsDir() + getDirectoryForDocument(tenantId, document.documentId, document.version) + File.separator + "preview"+ File.separator + document.documentId+".pdf")

        return FileUtils.deleteQuietly(pdfFile)
    }


    fun deleteAllDownloadedFiles(): Boolean {
        return FileUtils.deleteQuietly(File(getDownloadsDir()))
    }

}
