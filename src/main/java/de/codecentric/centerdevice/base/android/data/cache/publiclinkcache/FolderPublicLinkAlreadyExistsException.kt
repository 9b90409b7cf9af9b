package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Exception to indicate that a public link for a folder already exist for the given document or collection.
 */
class FolderPublicLinkAlreadyExistsException(override val message: String) :
    PublicLinkException(message)
