/*
 * Implements ErrorBundle by exposing a given Exception as its exception.
 */
package de.codecentric.centerdevice.base.android.domain.exception

class DefaultErrorBundle(override val exception: Exception) : ErrorBundle {
    companion object
}
