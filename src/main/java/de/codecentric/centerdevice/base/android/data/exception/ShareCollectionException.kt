/*
 * CollectionException subtype built from a message, with null as the second superclass argument.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ShareCollectionException(message: String) : CollectionException(message, null)
