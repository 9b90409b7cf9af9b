package de.codecentric.centerdevice.base.android.data.exception

/**
 * Base of the errors of folder operations.
 */
open class FolderException(message: String, cause: Throwable? = null) : Exception(message, cause)
