package de.codecentric.centerdevice.base.android.presentation.manager

/**
 * Told the new name of a collection; value is the collection's id and old name.
 */
interface RenameCollectionDialogCallback {

    fun onRenameClicked(newName: String, value: Pair<String, String>)
}
