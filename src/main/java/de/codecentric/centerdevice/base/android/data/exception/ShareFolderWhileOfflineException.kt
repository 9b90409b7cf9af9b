/*
 * FolderException subtype that keeps the text as a private errorMessage and passes it on with
 * null.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ShareFolderWhileOfflineException(private val errorMessage: String) :
    FolderException(errorMessage, null)
