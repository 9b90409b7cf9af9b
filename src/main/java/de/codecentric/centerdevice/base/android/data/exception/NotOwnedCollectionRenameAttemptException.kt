/*
 * CollectionException subtype that passes its message to the base class.
 */
package de.codecentric.centerdevice.base.android.data.exception

class NotOwnedCollectionRenameAttemptException(message: String) : CollectionException(message)
