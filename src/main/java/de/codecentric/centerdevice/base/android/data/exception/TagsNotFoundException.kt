/*
 * Plain Exception subtype that carries only the message string it is given.
 */
package de.codecentric.centerdevice.base.android.data.exception

class TagsNotFoundException(message: String) : Exception(message)
