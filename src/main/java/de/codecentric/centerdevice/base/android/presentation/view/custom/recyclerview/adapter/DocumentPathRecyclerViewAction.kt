package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

/**
 * Clicks on the collections and folders a document is in, including removing it from one.
 */
interface DocumentPathRecyclerViewAction<in T> : RecyclerViewActionsCallback<T> {

    fun onDeleteFromCollectionOrFolderClicked(viewModel: T)
}
