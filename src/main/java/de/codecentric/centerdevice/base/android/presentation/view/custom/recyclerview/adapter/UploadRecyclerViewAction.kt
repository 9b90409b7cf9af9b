package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

/**
 * Clicks on the uploads list, including canceling an upload.
 */
interface UploadRecyclerViewAction<in T> : RecyclerViewActionsCallback<T> {

    fun onCancelUploadClicked(baseModel: T)
}
