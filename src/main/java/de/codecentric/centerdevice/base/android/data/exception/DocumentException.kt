package de.codecentric.centerdevice.base.android.data.exception

/**
 * Base of the errors of document operations.
 */
open class DocumentException(message: String, cause: Throwable? = null) : Exception(message, cause)
