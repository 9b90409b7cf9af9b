/*
 * DocumentException subtype that takes one message and passes it to the superclass with null.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnShareDocumentListExceptionWhileOffline(override val message: String) :
    DocumentException(message, null)
