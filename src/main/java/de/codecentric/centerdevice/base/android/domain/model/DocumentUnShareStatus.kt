package de.codecentric.centerdevice.base.android.domain.model

/**
 * Outcome of unsharing one or more documents; the subclass type is the outcome.
 */
abstract class DocumentUnShareStatus
