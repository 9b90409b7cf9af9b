package de.codecentric.centerdevice.base.android.domain.model.collection

/**
 * Every user and group got the collection.
 */
class ShareCollectionCompletedWithoutErrors : CollectionShareStatus()
