/*
 * RecyclerView adapter that shows search hits, one row per CollectionOrFolderModel, each bound by
 * SearchFoldersCollectionsViewHolder. It keeps its own list, which swapData replaces wholesale and
 * removeItem and updateItem edit by id. Each of these ends with notifyDataSetChanged, so every
 * visible row is rebound.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.searchCollections

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class SearchFoldersCollectionsAdapter constructor(callback: RecyclerViewActionsCallback<BaseRecyclerViewModel>) :
        RecyclerView.Adapter<SearchFoldersCollectionsViewHolder>() {

    private var data: MutableList<CollectionOrFolderModel> = mutableListOf()
    private val typeFactory: BaseRecyclerViewTypeFactory = BaseRecyclerViewTypeFactoryImpl(callback)
    private val callback: RecyclerViewActionsCallback<BaseRecyclerViewModel> = callback

    init {
        // With stable ids, RecyclerView matches rows across notifyDataSetChanged by getItemId
        // instead of by position.
        setHasStableIds(true)
    }

    fun swapData(newData: List<CollectionOrFolderModel>) {
        // The contents are copied into the adapter's own list, so later changes to the caller's
        // list do not alter the displayed rows; the models themselves are shared.
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun removeItem(itemId: String){
        // Only the first model with a matching id is removed; if none matches, data stays as it is
        // but is still refreshed.
        val folderCollection = data.firstOrNull { it.id == itemId }
        folderCollection?.let { data.remove(it) }
        notifyDataSetChanged()
    }

    fun updateItem(itemId: String, newFolderName: String){
        val folderCollection = data.firstOrNull { it.id == itemId }
        folderCollection?.name = newFolderName
        data[data.indexOf(folderCollection)] = folderCollection!!
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFoldersCollectionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_folder_collection_folder_item, parent, false)
        return SearchFoldersCollectionsViewHolder(view, callback)
    }

    override fun getItemCount() = data.size

    /**
     * The id is derived from the model's id string, e.g. "abc".hashCode() is 96354, widened to
     * Long.
     */
    override fun getItemId(position: Int): Long = data[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: SearchFoldersCollectionsViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
