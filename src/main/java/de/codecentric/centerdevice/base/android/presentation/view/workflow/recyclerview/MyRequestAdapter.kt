/*
 * Lists workflow search results in a RecyclerView. The items live in a SearchRequestsController,
 * and each item reports its own view type through the shared type factory. That type is both the
 * layout resource that gets inflated and the key the factory uses to build the matching holder.
 * updateDocuments hands new results to the controller and then redraws the whole list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class MyRequestAdapter(callback : RecyclerViewActionsCallback<BaseRecyclerViewModel>) : RecyclerView.Adapter<BaseRecyclerViewHolder<in BaseRecyclerViewModel>>(){
    /**
     * Built once with the callback, so every holder it creates reports clicks to the same
     * receiver.
     */
    private val typeFactory : BaseRecyclerViewTypeFactoryImpl = BaseRecyclerViewTypeFactoryImpl(callback)
    private val itemsController = SearchRequestsController()
    private var isGridView = false

    init {
        setHasStableIds(true)
    }
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        // The view type is the layout resource id of the item
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return typeFactory.getHolder(viewType, view) as BaseRecyclerViewHolder<BaseRecyclerViewModel>
    }

    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder<in BaseRecyclerViewModel>, position: Int) {
        viewHolder.bind(itemsController.items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return itemsController.items[position].type(typeFactory, isGridView)
    }

    override fun getItemCount(): Int {
        return itemsController.items.size
    }

    fun updateDocuments(documents : List<WorkflowSearchModel>){
        itemsController.addItems(documents)
        // Every row is rebound, because no finer-grained change notifications are sent.
        notifyDataSetChanged()
    }

    /**
     * The id is just the position, so position 3 reports id 3 whatever item sits there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
