package de.codecentric.centerdevice.base.android.data.exception

/**
 * Base of the errors of comment operations.
 */
open class CommentException(message: String, cause: Throwable? = null) : Exception(message, cause)
