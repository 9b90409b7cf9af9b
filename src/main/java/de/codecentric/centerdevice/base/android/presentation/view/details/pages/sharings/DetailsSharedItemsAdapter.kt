/*
 * Supplies a RecyclerView with a flat list of user or group view models, each shown by a
 * SimpleSharedItemViewHolder. For each position the item's own type() call, given the holder
 * factory, yields a view type. That same value goes both to ViewUtils.inflateView and to the
 * factory's getHolder in onCreateViewHolder. addItems replaces the whole list and forces a full
 * rebind. The adapter hands itself to the factory as the actions callback.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.sharings

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.presentation.util.ViewUtils
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

class DetailsSharedItemsAdapter : RecyclerView.Adapter<SimpleSharedItemViewHolder>(),
    RecyclerViewActionsCallback<UsersOrGroupsRecyclerViewModel> {

    /**
     * Built with this adapter as its actions callback, and passed to each item's type() call so
     * the types it reports are ones getHolder can build.
     */
    private val holderFactory: BaseRecyclerViewTypeFactory =
        BaseRecyclerViewTypeFactoryImpl(this)
    private val shareItems = mutableListOf<UsersOrGroupsRecyclerViewModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleSharedItemViewHolder {
        val view = ViewUtils.inflateView(parent, viewType, false)
        // The cast throws ClassCastException if the factory returns any other holder class for a
        // type these items report.
        return holderFactory.getHolder(viewType, view) as SimpleSharedItemViewHolder
    }

    override fun onBindViewHolder(holder: SimpleSharedItemViewHolder, position: Int) {
        holder.bind(shareItems[position])
    }

    override fun getItemCount(): Int {
        return shareItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return shareItems[position].type(holderFactory, false)
    }

    fun addItems(sharedItems: List<UsersOrGroupsRecyclerViewModel>) {
        // Clearing before adding makes each call a full replacement, so an empty list empties the
        // view.
        shareItems.clear()
        shareItems.addAll(sharedItems)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so an item's id changes whenever its place in the list
        // changes.
        return position.toLong()
    }

    override fun onItemClick(viewModel: UsersOrGroupsRecyclerViewModel) {
    }

    override fun onItemLongClick(viewModel: UsersOrGroupsRecyclerViewModel) {
    }

    override fun onItemMenuClick(viewModel: UsersOrGroupsRecyclerViewModel, anchorView: View) {
    }

    override fun onMultiSelectClick(viewModel: UsersOrGroupsRecyclerViewModel) {
    }
}
