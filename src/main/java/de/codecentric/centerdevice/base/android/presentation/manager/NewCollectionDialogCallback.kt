package de.codecentric.centerdevice.base.android.presentation.manager

/**
 * Told the name of a new collection.
 */
interface NewCollectionDialogCallback {

    fun onCreatePressed(collectionName: String)
}
