/*
 * Add-to-folder result for a finished request, holding the ids that failed to transfer.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.folder

data class SuccessfulAddingToFolder(private val documentIdsFailedToTransfer: List<String>) : AddToFolderState()
