/*
 * Binds one search hit to a row: it chooses a folder or collection icon, shared or private, shows
 * the path only for folders, sets the name and wires two click targets to the callback.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

import android.widget.LinearLayout

import de.centerdevice.android.R

class SearchFoldersCollectionsViewHolder(val view: View, callback: RecyclerViewActionsCallback<CollectionOrFolderModel>) : BaseRecyclerViewHolder<CollectionOrFolderModel>(view) {

    val callback: RecyclerViewActionsCallback<CollectionOrFolderModel> = callback

    override fun bind(type: CollectionOrFolderModel) {
        // All four icons are loaded on each bind, and the branches below pick one of them.
        val documentImage = ContextCompat.getDrawable(view.context, R.drawable.ic_collection_private)
        val folderImage = ContextCompat.getDrawable(view.context, R.drawable.ic_folder)
        val sharedFolderImage = ContextCompat.getDrawable(view.context, R.drawable.ic_shared_folder)
        val sharedDocumentImage = ContextCompat.getDrawable(view.context, R.drawable.ic_collection_public)

        if (type.isFolder) {
            // Folders get the shared icon when they are either shared or shared with the user;
            // collections below check only isShared.
            if (type.isShared || type.isSharedWithMe) {
                view.findViewById<AppCompatImageView>(R.id.searchFolderCollectionImage).setImageDrawable(sharedFolderImage)
            } else {
                view.findViewById<AppCompatImageView>(R.id.searchFolderCollectionImage).setImageDrawable(folderImage)
            }
            // Visibility is set back explicitly because a recycled row may have had its path
            // hidden by an earlier collection bind.
            view.findViewById<TextViewCustom>(R.id.searchFolderCollectionPath).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(R.id.searchFolderCollectionPath).text = type.path
        } else {
            if (type.isShared) {
                view.findViewById<AppCompatImageView>(R.id.searchFolderCollectionImage).setImageDrawable(sharedDocumentImage)
            } else {
                view.findViewById<AppCompatImageView>(R.id.searchFolderCollectionImage).setImageDrawable(documentImage)
            }
            view.findViewById<TextViewCustom>(R.id.searchFolderCollectionPath)?.visibility = View.GONE
        }
        view.findViewById<TextViewCustom>(R.id.searchFolderCollectionName)?.text = type.name
        // Tapping the row reports the model through onItemClick, while tapping the container
        // reports onItemMenuClick with the row's view.
        view.findViewById<ConstraintLayout>(R.id.searchFolderCollectionItem).setOnClickListener(onItemClicked(type))
        view.findViewById<LinearLayout>(R.id.searchFolderCollectionsContainer).setOnClickListener { callback.onItemMenuClick(type, view) }
    }

    /**
     * The listener is a lambda that captures this model, so each bind replaces the previous
     * listener with one for the current item.
     */
    private fun onItemClicked(model: CollectionOrFolderModel): ((View) -> Unit) {
        return {
            callback.onItemClick(model)
        }
    }
}
