/*
 * Draws one CollectionOrFolderModel as a row. The icon depends on isFolder and isShared, and the
 * path line appears only for folders. Tapping the row calls onItemClick, and tapping the remove
 * button calls onDeleteFromCollectionOrFolderClicked, both with the bound model. The adapter calls
 * bind for each position. Because holders are recycled, bind resets visibility and replaces the
 * listeners each time, so they report the model bound last.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath

import android.view.View

import androidx.core.content.ContextCompat

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.DocumentPathItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.DocumentPathRecyclerViewAction

/**
 * View holder for the displayed collection or folder item in {@link DetailsDocumentPathAdapter}
 * Displays info about provided {@link CollectionOrFolderModel} and provides correct icon for document path
 */
class DetailsDocumentPathViewHolder(private val binding: DocumentPathItemBinding, callback: DocumentPathRecyclerViewAction<in CollectionOrFolderModel>) : BaseRecyclerViewHolder<CollectionOrFolderModel>(binding.root) {
    val callback: DocumentPathRecyclerViewAction<CollectionOrFolderModel>

    init {
        // The cast is unchecked: type arguments are erased, so it never fails at runtime whatever
        // the callback's real type argument is.
        this.callback = callback as DocumentPathRecyclerViewAction<CollectionOrFolderModel>
    }

    override fun bind(type: CollectionOrFolderModel) {
        // Every bind looks up all four icons, but only one of them is applied below.
        val collectionPrivate = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_collection_private)
        val folder = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_folder)
        val sharedFolder = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_shared_folder)
        val publicCollection = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_collection_public)

        // Example: a shared folder gets sharedFolder, a private collection gets collectionPrivate,
        // and a shared collection gets publicCollection.
        if (type.isFolder) {
            binding.searchFolderCollectionImage.setImageDrawable(if (type.isShared) sharedFolder else folder)
            binding.searchFolderCollectionPath.visibility = View.VISIBLE
            binding.searchFolderCollectionPath.text = type.path

        } else {
            binding.searchFolderCollectionImage.setImageDrawable(if (type.isShared) publicCollection else collectionPrivate)
            // Visibility is set in both branches so that a recycled folder row reused for a
            // collection does not keep showing the old path.
            binding.searchFolderCollectionPath.visibility = View.GONE
        }
        binding.documentPathName.text = type.name
        binding.documentPathItem.setOnClickListener(onItemClicked(type))
        with(binding.removeFromPath) {
            // For example, the name "Reports" gives "close_Reports", so each row's remove button
            // has its own description.
            contentDescription = "close_${type.name}"
            setOnClickListener { callback.onDeleteFromCollectionOrFolderClicked(type) }
        }
    }

    /**
     * Each call builds a new listener that captures the given model.
     */
    private fun onItemClicked(model: CollectionOrFolderModel) = View.OnClickListener {
        callback.onItemClick(model)
    }

}
