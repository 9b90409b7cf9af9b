/*
 * Holds a collection summary; unlike the details form, its link is a plain string and isShared can
 * change.
 */
package de.codecentric.centerdevice.base.android.domain.model

class CollectionDomain(
    val collectionId: String,
    var name: String? = null,
    var link: String? = null,
    var isPublic: Boolean = false,
    var isSmart: Boolean = false,
    var isShared: Boolean = false,
    var owner: UserDomain? = null
)
