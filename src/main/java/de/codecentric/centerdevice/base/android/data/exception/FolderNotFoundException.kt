/*
 * FolderException subtype that passes its message to the base class.
 */
package de.codecentric.centerdevice.base.android.data.exception

class FolderNotFoundException(message: String) : FolderException(message)
