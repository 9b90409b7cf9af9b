package de.codecentric.centerdevice.base.android.domain.model

/**
 * Outcome of sharing one or more documents; the subclass type is the outcome.
 */
abstract class DocumentShareStatus
