package de.codecentric.centerdevice.base.android.presentation.manager

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

/**
 * Told the new name of a document.
 */
interface RenameDialogCallback {
    fun onRenameClicked(newName: String, documentViewModel: DocumentModel)
}
