package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Exception to indicate that a public link for a document already exist for the given document or collection.
 */
class DocumentPublicLinkAlreadyExistsException(override val message: String) :
		PublicLinkException(message)
