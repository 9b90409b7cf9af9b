/*
 * Add-to-folder result for a failed request, holding a string resource id.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.folder

data class ErrorWhileAddingToFolder(val message: Int) : AddToFolderState()
