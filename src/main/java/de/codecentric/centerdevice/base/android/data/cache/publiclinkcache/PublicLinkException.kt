package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

/**
 * Base of the errors of saving, updating and deleting public links.
 */
abstract class PublicLinkException(message: String) : Exception(message)
