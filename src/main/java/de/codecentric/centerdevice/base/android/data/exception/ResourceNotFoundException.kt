/*
 * Plain Exception subtype carrying only a message string, with no cause.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ResourceNotFoundException(message: String) : Exception(message)
