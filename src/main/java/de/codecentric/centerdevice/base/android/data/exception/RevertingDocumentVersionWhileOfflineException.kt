/*
 * DocumentException subtype that overrides message and passes it to the superclass with null as
 * the second argument.
 */
package de.codecentric.centerdevice.base.android.data.exception

class RevertingDocumentVersionWhileOfflineException(override val message: String) :
    DocumentException(message, null)
