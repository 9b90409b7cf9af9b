/*
 * Feeds a RecyclerView with collections and folders. A CollectionsAndFoldersListUpdater holds the
 * item state, and each change produces a new list. AsyncListDiffer compares that list with the
 * shown one using CollectionsAndFoldersDiffUtil and dispatches the changes to this adapter.
 * BaseRecyclerViewTypeFactoryImpl, built with the actions callback, maps models to view types and
 * creates the holders. The view type integer is also the layout resource that gets inflated.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.listoperations.CollectionsAndFoldersDiffUtil
import de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.listoperations.CollectionsAndFoldersListUpdater

class CollectionsAndFoldersListAdapter(
    callback: RecyclerViewActionsCallback<BaseRecyclerViewModel>
) : RecyclerView.Adapter<BaseRecyclerViewHolder<BaseRecyclerViewModel>>() {

    private val differ = AsyncListDiffer<BaseRecyclerViewModel>(this, CollectionsAndFoldersDiffUtil())
    private val factory: BaseRecyclerViewTypeFactoryImpl = BaseRecyclerViewTypeFactoryImpl(callback)
    private val updater: CollectionsAndFoldersListUpdater = CollectionsAndFoldersListUpdater()

    /**
     * Ids are positions, so an item's id changes whenever the item moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        val viewHolder = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        // Unchecked cast: the factory must return a holder that accepts every
        // BaseRecyclerViewModel it will be bound to.
        return factory.getHolder(viewType, viewHolder) as BaseRecyclerViewHolder<BaseRecyclerViewModel>
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<BaseRecyclerViewModel>, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        // The model picks its own view type through the factory, so getHolder receives that same
        // value.
        return differ.currentList[position].type(factory, false)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Only clears the updater's state; the displayed list stays until the next submit.
     */
    fun reset() {
        updater.reset()
    }

    fun updateItems(viewModels: List<CollectionOrFolderModel>) {
        updater.updateItems(viewModels)
        // toMutableList hands the differ a fresh instance, because AsyncListDiffer ignores a
        // submitted list that is the same instance it already holds.
        differ.submitList(updater.update().toMutableList())
    }

    fun removeItem(id: String) {
        updater.removeItem(id)
        differ.submitList(updater.update().toMutableList())
    }

    /**
     * Counts the updater's collections, which can run ahead of the displayed list while a diff is
     * pending.
     */
    fun getCollectionsSize() = updater.getCollections().size

    fun arrangeItemsBy(sortCriteria: SortCriteria) {
        // Does not submit; the new order appears only on the next updateItems or removeItem.
        updater.arrangeItemsBy(sortCriteria)
    }
}
