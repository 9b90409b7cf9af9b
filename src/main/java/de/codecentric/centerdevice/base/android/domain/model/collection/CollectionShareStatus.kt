package de.codecentric.centerdevice.base.android.domain.model.collection

/**
 * Outcome of sharing a collection; the subclass type is the outcome.
 */
abstract class CollectionShareStatus
