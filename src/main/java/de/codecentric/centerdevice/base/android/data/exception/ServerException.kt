/*
 * Plain Exception subtype built from a single message string, with no cause.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ServerException(message: String) : Exception(message)
