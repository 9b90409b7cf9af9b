package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

/**
 * Enables the actions menu while there are pending changes.
 */
interface TagAdapterCallback {
    fun disableActionsMenu()

    fun enableActionsMenu()
}
