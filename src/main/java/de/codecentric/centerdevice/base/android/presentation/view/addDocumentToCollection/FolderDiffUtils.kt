package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import androidx.recyclerview.widget.DiffUtil

import de.codecentric.centerdevice.base.android.presentation.model.FolderModel

/**
 * Folders are the same item when their ids match, and unchanged when they are equal.
 */
class FolderDiffUtils : DiffUtil.ItemCallback<FolderModel>() {

    override fun areItemsTheSame(oldItem: FolderModel, newItem: FolderModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: FolderModel, newItem: FolderModel): Boolean = oldItem == newItem
}
