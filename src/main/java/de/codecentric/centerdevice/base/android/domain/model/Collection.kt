/*
 * Holds only a collection id, with identity-based equality.
 */
package de.codecentric.centerdevice.base.android.domain.model

class Collection(val collectionId: String)
