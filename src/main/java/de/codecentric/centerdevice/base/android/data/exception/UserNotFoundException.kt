/*
 * Plain Exception subtype built from one message string and nothing else.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UserNotFoundException(message: String) : Exception(message)
