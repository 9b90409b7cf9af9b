/*
 * DocumentException subtype that overrides message and hands it, with null, to the superclass.
 */
package de.codecentric.centerdevice.base.android.data.exception

class ShareDocumentException(override val message: String) :
    DocumentException(message, null)
