/*
 * DocumentException subtype that overrides message and forwards it to the superclass alongside
 * null.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ShareDocumentExceptionWhileOffline(override val message: String) :
    DocumentException(message, null)
