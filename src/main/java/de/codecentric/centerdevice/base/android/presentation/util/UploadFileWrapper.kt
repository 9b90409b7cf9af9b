/*
 * Pairs an optional file with a local flag and URI; isLocalFile needs both the flag and an
 * existing file.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import android.net.Uri

import java.io.File

class UploadFileWrapper(
    val file: File?,
    private val isLocal: Boolean = false,
    private val uri: Uri? = null
) {

    /**
     * Returns false when file is null.
     */
    fun isLocalFile(): Boolean = file?.exists() == true && isLocal
}
