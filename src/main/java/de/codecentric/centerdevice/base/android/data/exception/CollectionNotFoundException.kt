/*
 * Plain Exception subtype that carries only the given message.
 */
package de.codecentric.centerdevice.base.android.data.exception

class CollectionNotFoundException(message: String) : Exception(message)
