package de.codecentric.centerdevice.base.android.domain.model.collection

/**
 * Every user and group lost access to the collection.
 */
class UnShareCollectionCompletedWithoutErrors : CollectionUnShareStatus()
