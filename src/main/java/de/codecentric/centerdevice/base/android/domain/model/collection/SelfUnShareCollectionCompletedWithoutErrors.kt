package de.codecentric.centerdevice.base.android.domain.model.collection

/**
 * The current user removed their own access to the collection.
 */
class SelfUnShareCollectionCompletedWithoutErrors : CollectionUnShareStatus()
