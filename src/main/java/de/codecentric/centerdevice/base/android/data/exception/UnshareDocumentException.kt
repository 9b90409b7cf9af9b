/*
 * DocumentException subtype that overrides message and passes it with null to the superclass.
 */
package de.codecentric.centerdevice.base.android.data.exception

class UnshareDocumentException(override val message: String) :
    DocumentException(message, null)
