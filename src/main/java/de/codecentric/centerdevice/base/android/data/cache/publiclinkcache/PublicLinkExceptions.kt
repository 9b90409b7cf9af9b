/*
 * Maps a server ErrorResponse to the matching public link exception by its code, treating a null
 * response as unauthorized access.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache

import de.codecentric.centerdevice.base.android.data.exception.UnauthorizedAccessException
import de.codecentric.centerdevice.base.android.data.net.restresponses.ErrorResponse

fun ErrorResponse?.toPublicLinkException(): Exception {
	if (this == null) return UnauthorizedAccessException("UnauthorizedAccessException")

	// code must be non-null or !! throws; for example 313 yields
	// FolderPublicLinkAlreadyExistsException, and any unlisted code falls back to
	// UnauthorizedAccessException with the response message.
	return when (code!!) {
		302 -> DocumentPublicLinkAlreadyExistsException(this.message.toString())
		306 -> CollectionPublicLinkAlreadyExistsException(this.message.toString())
		313 -> FolderPublicLinkAlreadyExistsException(this.message.toString())

		else -> UnauthorizedAccessException(this.message.toString())
	}
}
