package de.codecentric.centerdevice.base.android.domain.model

/**
 * The current user removed their own access to the document(s).
 */
class SelfUnShareDocumentCompletedWithoutErrors : DocumentUnShareStatus()
