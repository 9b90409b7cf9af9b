/*
 * Shows folder and collection choices in a RecyclerView through ListAdapter, which diffs each
 * submitted list with the given DiffUtil callback. Rows are bound only for CollectionOrFolderModel
 * items. Add rebuilds the current list with the new item and submits it sorted by name.
 */
package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.listoperations.CollectionsAndFoldersDiffUtil

class ChooseDocumentDestinationAdapter(
    private val callback: OnAddToItemClickListener,
    diffUtil: DiffUtil.ItemCallback<BaseRecyclerViewModel> = CollectionsAndFoldersDiffUtil()
) : ListAdapter<BaseRecyclerViewModel, ItemViewHolder>(diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.add_to_item_viewholder_layout, parent, false),
                callback
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        (item as? CollectionOrFolderModel)?.let {
            holder.bind(it)
        }
    }

    /**
     * Return the copy of items in the adapter
     */
    private fun getItems(): List<BaseRecyclerViewModel> {
        // Copies the current items one by one through getItem into a new list, so appending to it
        // does not touch the adapter's list.
        return mutableListOf<BaseRecyclerViewModel>().apply {
            for (index in 0 until itemCount) {
                add(getItem(index))
            }
        }
    }

    fun add(collectionViewModel: CollectionOrFolderModel) {
        // The cast throws ClassCastException if any current item is not a CollectionOrFolderModel.
        // Duplicate items are kept, and equal names keep their existing order.
        submitList(getItems()
                .plus(collectionViewModel)
                .sortedBy { (it as CollectionOrFolderModel).name }
        )
    }
}
