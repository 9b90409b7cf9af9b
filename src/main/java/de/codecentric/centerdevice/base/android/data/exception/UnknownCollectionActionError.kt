/*
 * CollectionException subtype that forwards its message to the superclass, with null as the second
 * argument.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnknownCollectionActionError(message: String) : CollectionException(message, null)
