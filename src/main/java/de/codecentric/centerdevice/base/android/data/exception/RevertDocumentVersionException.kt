/*
 * DocumentException subtype that also stores a private document id, passing message and null to
 * the superclass.
 */
package de.codecentric.centerdevice.base.android.data.exception

class RevertDocumentVersionException(
        private val documentId: String,
        override val message: String
    ) : DocumentException(
        message, null
    )
