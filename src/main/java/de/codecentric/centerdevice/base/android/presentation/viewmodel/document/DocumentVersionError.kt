/*
 * Version failure state carrying an error message string.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class DocumentVersionError(val message: String) : DocumentVersionState()
