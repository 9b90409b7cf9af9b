/*
 * DocumentException subtype that exposes its message and gives the superclass null as the second
 * argument.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ShareDocumentListExceptionWhileOffline(override val message: String) :
    DocumentException(message, null)
