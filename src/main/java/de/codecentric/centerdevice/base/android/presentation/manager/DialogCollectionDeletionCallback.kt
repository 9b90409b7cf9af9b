package de.codecentric.centerdevice.base.android.presentation.manager

import de.codecentric.centerdevice.base.android.presentation.presenter.collections.actions.DeleteAction

/**
 * Told when deleting a collection was confirmed, and how: delete or erase.
 */
interface DialogCollectionDeletionCallback {

    fun onDialogDeleteCollectionConfirmed(collectionId: String, action: DeleteAction)
}
