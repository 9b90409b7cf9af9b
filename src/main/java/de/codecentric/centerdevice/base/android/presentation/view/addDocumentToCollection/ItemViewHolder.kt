/*
 * Binds one collection or folder row of the destination list and reports taps back through
 * OnAddToItemClickListener. bind stores the model and picks the folder or collection layout.
 * onClick later reads that stored model to decide which callback to call, so bind must run before
 * the row can be clicked.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

class ItemViewHolder(
    itemView: View,
    private val callback: OnAddToItemClickListener,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Set by bind; a click before the first bind would throw UninitializedPropertyAccessException.
     */
    private lateinit var model: CollectionOrFolderModel

    private val containerView: RelativeLayout = itemView.findViewById(R.id.add_to_list_item)
    private val itemName: TextView = itemView.findViewById(R.id.add_to_list_item_name)
    private val itemDescription: TextView = itemView.findViewById(R.id.add_to_list_item_description)
    private val itemIcon: ImageView = itemView.findViewById(R.id.add_to_list_item_icon)

    init {
        // Only the container gets this listener, which is why onClick treats any other view id as
        // an error.
        containerView.setOnClickListener(this)
    }

    fun bind(item: CollectionOrFolderModel) {
        model = item

        if (item.isFolder) {
            bindFolder(item)
        } else {
            bindCollection(item)
        }
    }

    private fun bindCollection(collectionOrFolderModel: CollectionOrFolderModel) {
        val context = itemName.context

        itemName.text = collectionOrFolderModel.name
        // The public icon is the default; only the final else branch swaps in the private icon.
        itemIcon.setImageResource(R.drawable.ic_collection_public)

        // Flags are checked in a fixed priority: shared, then public, then smart. A model that is
        // both shared and public shows the shared label with the public icon; one with no flag set
        // gets the private icon and label.
        when {
            collectionOrFolderModel.isShared -> {
                itemDescription.text = context.getString(R.string.collections_shared_label)
            }
            collectionOrFolderModel.isPublic -> {
                itemDescription.text = context.getString(R.string.collections_public_label)
            }
            collectionOrFolderModel.isSmart -> {
                itemDescription.text = context.getString(R.string.collections_smart_label)
            }
            else -> {
                itemIcon.setImageResource(R.drawable.ic_collection_private)
                itemDescription.text = context.getString(R.string.collections_private_label)
            }
        }
    }

    private fun bindFolder(collectionOrFolderModel: CollectionOrFolderModel) {
        val context = itemName.context

        itemName.text = collectionOrFolderModel.name
        itemIcon.setImageResource(R.drawable.ic_shared_folder)
        itemDescription.text = context.getString(R.string.folder_shared)
    }

    override fun onClick(view: View) {
        // Guards against the listener being attached to some other view; such a click throws
        // instead of being routed.
        if (view.id != containerView.id) {
            throw RuntimeException("Unknown click on view in AddToItemViewHolder")
        }

        // Uses the model from the most recent bind, so a recycled holder reports the item it
        // currently shows.
        if (model.isFolder) {
            callback.onFolderClick(model)
        } else {
            callback.onCollectionClick(model)
        }
    }
}
