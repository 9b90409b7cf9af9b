package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Exception to indicate, that a non existing public link couldn't be updated.
 */
class UpdateNonExistingPublicLinkException(override val message: String) :
		PublicLinkException(message)
