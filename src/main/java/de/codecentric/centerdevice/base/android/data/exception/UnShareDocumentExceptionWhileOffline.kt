/*
 * DocumentException subtype that overrides message and gives the superclass that message and null.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnShareDocumentExceptionWhileOffline(override val message: String) :
    DocumentException(message, null)
