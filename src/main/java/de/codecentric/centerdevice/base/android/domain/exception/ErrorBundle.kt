package de.codecentric.centerdevice.base.android.domain.exception

/**
 * Interface to represent a wrapper around an [Exception] to manage errors.
 */
interface ErrorBundle {
    val exception: Exception
}
