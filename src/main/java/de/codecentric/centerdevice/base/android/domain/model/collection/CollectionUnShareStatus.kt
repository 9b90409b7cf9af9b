package de.codecentric.centerdevice.base.android.domain.model.collection

/**
 * Outcome of unsharing a collection; the subclass type is the outcome.
 */
abstract class CollectionUnShareStatus
