/*
 * Shows the items held by a TimelineFilterItemController in a RecyclerView of filter rows and
 * serves as their click callback. Item count, each position's item and its view type all come from
 * the controller. The public methods pass requests to the controller; deselectAll, showItems,
 * filterBy and resetFilter then call notifyDataSetChanged to redraw the list. A tap on a row
 * reaches the controller's executeSelection through onItemClick.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline.filter.recyclerview

import android.view.View
import android.view.ViewGroup
import de.codecentric.centerdevice.base.android.presentation.util.inflateView
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class TimelineFilterItemAdapter(private val itemsController: TimelineFilterItemController = TimelineFilterItemController()) :
        androidx.recyclerview.widget.RecyclerView.Adapter<TimelineFilterEventViewHolder>(),
        RecyclerViewActionsCallback<TimelineSearchRecyclerViewModel> {


    private val viewHolderFactory: BaseRecyclerViewTypeFactory = BaseRecyclerViewTypeFactoryImpl(this)

    init {
        // Stable ids come from getItemId, which returns the position itself, so an id belongs to
        // the row slot rather than to the item in it.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineFilterEventViewHolder {
        // viewType serves both as the layout to inflate and as the key for choosing the holder, so
        // getItemViewType must return a value that inflateView accepts.
        return viewHolderFactory.getHolder(viewType, (parent.inflateView(viewType))) as TimelineFilterEventViewHolder
    }

    override fun onBindViewHolder(holder: TimelineFilterEventViewHolder, position: Int) {
        holder.bind(itemsController.get(position))
    }

    override fun getItemCount(): Int = itemsController.size()

    override fun getItemViewType(position: Int): Int {
        return itemsController.get(position).type(viewHolderFactory, false)
    }

    /**
     * The same path runs for checkbox taps, label taps and selectItems.
     */
    override fun onItemClick(viewModel: TimelineSearchRecyclerViewModel) {
        itemsController.executeSelection(viewModel)
    }

    override fun onItemLongClick(viewModel: TimelineSearchRecyclerViewModel) {
        TODO("Not yet implemented")
    }

    override fun onItemMenuClick(viewModel: TimelineSearchRecyclerViewModel, anchorView: View) {
        TODO("Not yet implemented")
    }

    override fun onMultiSelectClick(viewModel: TimelineSearchRecyclerViewModel) {
        TODO("Not yet implemented")
    }

    fun setItems(items: List<TimelineSearchRecyclerViewModel>) {
        itemsController.setSearchItems(items)
    }

    /**
     * Matches items by name, not by id, and runs each match through executeSelection, just as a
     * click does; no notifyDataSetChanged follows.
     */
    fun selectItems(selectedIds: List<String>) {
        itemsController.getAllItems().filterSelected(selectedIds)
                .forEach { itemsController.executeSelection(it) }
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

    fun getSelectedItems(): List<String> {
        // Returns names, the same key that selectItems matches on, so this output can be passed
        // back to selectItems.
        return itemsController.getSelectedItems().map { it.name }
    }

    fun resetFilter() {
        itemsController.resetFilter()
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
