/*
 * Abstract base for the rename outcomes RenameDocumentError and RenameDocumentSuccess.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.document

abstract class RenameDocumentState
