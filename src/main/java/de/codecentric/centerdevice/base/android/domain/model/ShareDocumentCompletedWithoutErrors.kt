package de.codecentric.centerdevice.base.android.domain.model

/**
 * Every user and group got the document(s).
 */
class ShareDocumentCompletedWithoutErrors : DocumentShareStatus()
