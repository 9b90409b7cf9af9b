/*
 * Revert success state carrying the ID that the revert use case returned.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

data class RevertDocumentSuccess(val documentId: String) : DocumentVersionRevertState()
