package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Exception to indicate, that the document of public link already has been deleted
 * on server side.
 */
class SavePublicLinkNonExistingDocumentException(override val message: String) :
		PublicLinkException(message)
