/*
 * FolderException subtype that stores a private errorMessage and sends it to the superclass with
 * null.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnShareFolderWhileOfflineException(private val errorMessage: String) :
    FolderException(errorMessage, null)
