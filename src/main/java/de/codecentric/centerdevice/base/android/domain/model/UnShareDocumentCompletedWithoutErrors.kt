package de.codecentric.centerdevice.base.android.domain.model

/**
 * Every user and group lost access to the document.
 */
class UnShareDocumentCompletedWithoutErrors : DocumentUnShareStatus()
