package de.codecentric.centerdevice.base.android.data.exception

/**
 * Base of the errors of collection operations.
 */
open class CollectionException(message: String, cause: Throwable? = null) : Exception(message, cause)
