/*
 * FolderException subtype that keeps errorMessage privately and passes it up.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ErrorWhileUnSharingFolder (private val errorMessage: String) : FolderException(errorMessage)
