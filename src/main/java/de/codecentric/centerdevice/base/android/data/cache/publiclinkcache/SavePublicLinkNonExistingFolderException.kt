package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Exception to indicate, that the folder of public link already has been deleted
 * on server side.
 */
class SavePublicLinkNonExistingFolderException(override val message: String) :
		PublicLinkException(message)
