package de.codecentric.centerdevice.base.android.domain.model

/**
 * Every user and group lost access to all of the documents.
 */
class UnshareDocumentListCompletedWithoutErrors : DocumentUnShareStatus()
