/*
 * Mutable request fields for creating a public link, each optional and null by default.
 */
package de.codecentric.centerdevice.base.android.domain.model

class PublicLinkRequestDomain (
        var documentId: String? = null,
        var collection: String? = null,
        var folder: String? = null,
        var accessControl: AccessControlDomain? = null
)
