/*
 * Path lookup failure state holding an Android string resource ID, not text.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class DocumentPathStateError(val message: Int) : DocumentPathState()
