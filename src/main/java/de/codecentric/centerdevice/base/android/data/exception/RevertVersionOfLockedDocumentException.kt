/*
 * A DocumentException subtype that carries only a message, without a cause.
 */
package de.codecentric.centerdevice.base.android.data.exception

class RevertVersionOfLockedDocumentException(message: String) : DocumentException(message)
