/*
 * Binds the controller's shown rows to a RecyclerView and forwards row clicks to it as selection
 * toggles. The public rebuild methods have the controller recompute its shown list, then call
 * notifyDataSetChanged so every row is rebound. setItems, selectItems and clicks change controller
 * state without notifying. Long clicks, menu clicks and multi-select clicks are ignored.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class SearchUsersOrGroupsAdapter(
    private val itemsController: SearchRelatedItemController = SearchRelatedItemController()
) : RecyclerView.Adapter<BaseRecyclerViewHolder<BaseRecyclerViewModel>>(),
    RecyclerViewActionsCallback<WorkflowSearchRecyclerViewModel> {

    /**
     * Returns the controller's live list itself, so callers see later changes and any edit they
     * make alters the selection.
     */
    val selectedItems get() = itemsController.selectedItems

    /**
     * The factory receives this adapter, which also implements RecyclerViewActionsCallback.
     */
    private val viewHolderFactory: BaseRecyclerViewTypeFactory = BaseRecyclerViewTypeFactoryImpl(this)

    init {
        // Each row's id is its position, so after a filter an id follows the row, not the item;
        // ids are therefore not declared stable.
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        // The same viewType value picks the holder and is passed to inflateView for the row's
        // view.
        return viewHolderFactory.getHolder(viewType,
            ViewUtils.inflateView(parent, viewType)
        ) as BaseRecyclerViewHolder<BaseRecyclerViewModel>
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<BaseRecyclerViewModel>, position: Int) {
        holder.bind(itemsController.get(position))
    }

    override fun getItemCount() = itemsController.size()

    /**
     * Each row's model reports its own view type, and onCreateViewHolder later receives it.
     */
    override fun getItemViewType(position: Int) = itemsController.get(position).type(viewHolderFactory, false)

    override fun onItemClick(viewModel: WorkflowSearchRecyclerViewModel) {
        itemsController.executeSelection(viewModel)
    }

    /**
     * Only stores the lists; showItems, resetFilter or filterBy must follow before the new lists
     * appear.
     */
    fun setItems(users: List<WorkflowSearchRecyclerViewModel>, groups: List<WorkflowSearchRecyclerViewModel>) =
        itemsController.setGroupAndUsersItems(users, groups)

    fun selectItems(selectedIds: List<String>) {
        // Ids are looked up among allItems only. Each match is toggled, not forced on, so an item
        // already selected would end up deselected.
        val selectedItems = itemsController.allItems.filterSelected(selectedIds)
        selectedItems.forEach { itemsController.executeSelection(it) }
    }

    fun deselectAll() {
        itemsController.deselectAllItems()
        notifyDataSetChanged()
    }

    fun showItems() {
        itemsController.showItems()
        notifyDataSetChanged()
    }

    fun filterBy(searchTerm: String) {
        itemsController.filterBy(searchTerm)
        notifyDataSetChanged()
    }

    fun resetFilter() {
        itemsController.resetFilter()
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun onItemLongClick(viewModel: WorkflowSearchRecyclerViewModel) {
        // nop - not supported
    }

    override fun onItemMenuClick(viewModel: WorkflowSearchRecyclerViewModel, anchorView: View) {
        // nop - not supported
    }

    override fun onMultiSelectClick(viewModel: WorkflowSearchRecyclerViewModel) {
        // nop - not supported
    }
}
