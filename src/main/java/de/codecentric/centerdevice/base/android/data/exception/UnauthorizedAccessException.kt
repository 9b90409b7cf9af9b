/*
 * Plain Exception subtype that has only a message and no other fields.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnauthorizedAccessException(message: String): Exception(message)
