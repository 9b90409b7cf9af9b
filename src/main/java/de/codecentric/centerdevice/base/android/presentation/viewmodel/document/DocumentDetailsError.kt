/*
 * Document details failure state carrying an error message string.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class DocumentDetailsError(val message: String) : DocumentDetailsState()
