/*
 * Shows a list of collection and folder entries in a RecyclerView. The adapter owns the list,
 * replaces or shrinks it, and then redraws every row. Each row gets its own
 * DocumentPathItemBinding and a view holder that shares the one callback passed in here. Binding
 * hands the model at a position to that holder, which draws the row and sends clicks to the
 * callback.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.documentPath

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.DocumentPathItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.DocumentPathRecyclerViewAction

/**
 * Adapter for the list of document paths.
 */
class DetailsDocumentPathAdapter(callback: DocumentPathRecyclerViewAction<in BaseRecyclerViewModel>) : RecyclerView.Adapter<DetailsDocumentPathViewHolder>() {
    private val callback: DocumentPathRecyclerViewAction<in BaseRecyclerViewModel>
    /**
     * Owned by the adapter: swapData copies the caller's elements into it, so later changes to the
     * caller's list do not change the rows.
     */
    private var data: MutableList<CollectionOrFolderModel>
    private val typeFactory: BaseRecyclerViewTypeFactory


    init {
        data = arrayListOf()
        setHasStableIds(false)
        this.callback = callback
        typeFactory = BaseRecyclerViewTypeFactoryImpl(callback)
    }

    fun swapData(newData: List<CollectionOrFolderModel>) {
        with(data) {
            clear()
            addAll(newData)
        }
        // No diff is computed, so every visible row is rebound.
        this.notifyDataSetChanged()
    }

    fun removeItem(itemId: String) {
        // Only the first entry with a matching id is removed. If none matches, the list stays the
        // same but the rows are still refreshed.
        data.find { collectionOrFolder -> collectionOrFolder.id == itemId }?.let { data.remove(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsDocumentPathViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DocumentPathItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailsDocumentPathViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: DetailsDocumentPathViewHolder, position: Int) {
        // The position always falls in 0 until getItemCount, so it indexes data directly.
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }


}
