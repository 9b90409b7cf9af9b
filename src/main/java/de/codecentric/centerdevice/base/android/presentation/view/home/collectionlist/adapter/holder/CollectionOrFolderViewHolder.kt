/*
 * Binds one collection-or-folder model into a list row. The constructor looks up the row's child
 * views and loads the label strings and icon drawables once from the view's context. bind then
 * picks a description and an icon from the model's flags and sets click listeners that report to
 * the callback. Every branch of bind sets the name, description, icon and both listeners, so a
 * recycled row keeps nothing from the model it showed before.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class CollectionOrFolderViewHolder(private val view: View, val callback: RecyclerViewActionsCallback<CollectionOrFolderModel>) :
        BaseRecyclerViewHolder<CollectionOrFolderModel>(view) {

    private val name: TextView = view.findViewById(R.id.collection_list_item_name)
    private val description: TextView = view.findViewById(R.id.collection_list_item_description)
    private val moreContainer: LinearLayout = view.findViewById(R.id.collection_list_item_right_side_options_wrapper)
    private val item: RelativeLayout = view.findViewById(R.id.collection_list_item)
    private val icon: ImageView = view.findViewById(R.id.collection_list_item_icon)

    /**
     * Labels and drawables are resolved once per holder, not on each bind, because the same holder
     * is rebound many times while scrolling.
     */
    private val collectionPrivateString: String = view.context.getString(R.string.collections_private_label)
    private val collectionSharedString: String = view.context.getString(R.string.collections_shared_label)
    private val collectionPublicString: String = view.context.getString(R.string.collections_public_label)
    private val collectionSmartString: String = view.context.getString(R.string.collections_smart_label)
    private val folderSharedString: String = view.context.getString(R.string.folder_shared)
    private val folderString = "Folder"

    private val collectionPrivateDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_collection_private)
    private val collectionPublicDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_collection_public)
    private val folderDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_folder)
    private val sharedFolderDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_shared_folder)

    override fun bind(type: CollectionOrFolderModel) {
        // A model with no name shows an empty label.
        name.text = type.name?.trim().orEmpty()
        // For folders, sharing in either direction counts as shared: a folder shared with the user
        // and one the user shared both get the shared label and the shared-folder icon.
        if (type.isFolder) {
            if (type.isSharedWithMe || type.isShared) {
                description.text = folderSharedString
                icon.setImageDrawable(sharedFolderDrawable)
            } else {
                description.text = folderString
                icon.setImageDrawable(folderDrawable)
            }
        } else {
            // The checks run in order, so the first true flag wins. A collection with both
            // isShared and isPublic set shows the shared label. Shared and public collections use
            // the public icon, while smart and private ones use the private icon.
            if (type.isShared) {
                description.text = collectionSharedString
                icon.setImageDrawable(collectionPublicDrawable)
            } else if (type.isPublic) {
                description.text = collectionPublicString
                icon.setImageDrawable(collectionPublicDrawable)
            } else if (type.isSmart) {
                description.text = collectionSmartString
                icon.setImageDrawable(collectionPrivateDrawable)
            } else {
                description.text = collectionPrivateString
                icon.setImageDrawable(collectionPrivateDrawable)
            }

        }

        // The listener is replaced on every bind and captures the current model, so a click always
        // reports the model bound most recently.
        item.setOnClickListener {
            callback.onItemClick(type)
        }

        // The lambda's view is the clicked container, which shadows the constructor's row view. It
        // is passed to the callback together with the model.
        moreContainer.setOnClickListener { view ->
            callback.onItemMenuClick(type, view)
        }
    }
}
