package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Exception to indicate, that the collection of public link already has been deleted
 * on server side.
 */
class SavePublicLinkNonExistingCollectionException(override val message: String) :
		PublicLinkException(message)
