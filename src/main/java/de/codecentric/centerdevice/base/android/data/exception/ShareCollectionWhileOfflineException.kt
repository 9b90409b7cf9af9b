/*
 * CollectionException subtype that forwards its message to the superclass together with null.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ShareCollectionWhileOfflineException(message: String) : CollectionException(message, null)
