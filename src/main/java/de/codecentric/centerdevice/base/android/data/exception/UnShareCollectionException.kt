/*
 * A CollectionException subtype that carries only a message, without a cause.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnShareCollectionException(message: String) : CollectionException(message)
