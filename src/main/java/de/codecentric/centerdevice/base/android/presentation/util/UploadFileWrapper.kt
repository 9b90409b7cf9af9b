package de.codecentric.centerdevice.base.android.presentation.util

import android.net.Uri

import java.io.File

class UploadFileWrapper(
    val file: File?,
    private val isLocal: Boolean = false,
    private val uri: Uri? = null
) {

    /**
     * Throws NullPointerException when file is null, even if isLocal is false.
     */
    fun isLocalFile(): Boolean = file!!.exists() && isLocal
}
