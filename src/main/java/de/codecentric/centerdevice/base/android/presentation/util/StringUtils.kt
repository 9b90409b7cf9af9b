/*
 * Stateless text helpers: HTML parsing across API levels, byte-size formatting, newline-joined
 * name lists for deletion messages, timestamp-based image names and truncation with an ellipsis.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.os.Build
import android.text.Html
import android.text.Spanned

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

import java.text.DecimalFormat

object StringUtils {

    /**
     * From API 24 the overload that takes a mode flag is used; older devices use the one-argument
     * form.
     */
    fun fromHtml(source: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        else Html.fromHtml(source)

    /**
     * Picks the largest binary unit below the size: 1536 bytes gives 1.50 Kb and 3 GiB gives 3.00
     * Gb, while 1 TiB or more returns an empty string.
     */
    fun getReadableSizeFromFile(sizeInBytes: Long): String = when {
        sizeInBytes.toFloat() < 1048576f -> DecimalFormat("0.00").format((sizeInBytes / 1024f)) + " Kb"
        sizeInBytes.toFloat() < 1073741824f -> DecimalFormat("0.00").format(sizeInBytes / 1048576f) + " Mb"
        sizeInBytes.toFloat() < 1099511627776f -> DecimalFormat("0.00").format(sizeInBytes / 1073741824f) + " Gb"
        else -> ""
    }

    /**
     * Null names are skipped; each name is followed by a newline and appended right after message,
     * with no separator.
     */
    fun getErrorMessageForNotDeletedDocuments(notDeletedDocumentsNames: List<String?>, message: String): String {
        val temp = StringBuilder(message)
        for (name in notDeletedDocumentsNames) {
            if (name != null) {
                temp.append(name).append("\n")
            }
        }
        return temp.toString()
    }

    fun getDocumentIds(documents: List<DocumentModel>): List<String> {
        return documents.map { it.documentId }
    }

    fun getDocumentNames(documentViewModels: List<DocumentModel>, withHeader: Boolean): String {
        val temp = StringBuilder()
        if (withHeader) temp.append("Following documents are not deleted: \n")
        for (m in documentViewModels) {
            temp.append(m.fileName).append("\n")
        }
        return temp.toString()
    }

    /**
     * Takes the last six digits of the epoch millis, so 1700000123456 gives IMG123456.jpg.
     */
    fun generateImageName(): String {
        val millis = System.currentTimeMillis().toString()
        return "IMG" + millis.substring(millis.length - 6) + ".jpg"
    }

    @JvmName("abbreviateText")
    fun abbreviate(text: String, maxLength: Int) = text.abbreviate(maxLength)

    /**
     * With maxLength 10, a 15-character text becomes its first 7 characters plus "...", 10 in all;
     * a longer text with maxLength below 3 makes take throw.
     */
    fun String.abbreviate(maxLength: Int): String {
        return if (length > maxLength) take(maxLength - 3) + "..." else this
    }
}
