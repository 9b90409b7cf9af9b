package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Exception to indicate, that a non existing public link was tried to delete from
 * database.
 */
class DeleteNonExistingPublicLinkException(override val message: String) :
		PublicLinkException(message)
