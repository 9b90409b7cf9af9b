package de.codecentric.centerdevice.base.android.presentation.view.share.list

/**
 * Enables the actions menu while there are pending changes.
 */
interface ShareAdapterCallback {
    fun disableActionsMenu()

    fun enableActionsMenu()
}
