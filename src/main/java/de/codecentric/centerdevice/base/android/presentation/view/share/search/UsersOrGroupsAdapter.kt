/*
 * Drives the RecyclerView of the share search screen. It reads rows from an ItemController and
 * keeps share bookkeeping in a ShareController. The default SearchItemController wraps that same
 * ShareController, so every selection it forwards is what the adapter later queries. After each
 * click or deselect-all, the adapter asks whether share requests are pending and enables or
 * disables the actions menu through the callback. Methods that rebuild the list call
 * notifyDataSetChanged afterwards.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.search

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import de.codecentric.centerdevice.base.android.presentation.util.inflateView
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.ShareAdapterCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ItemController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ShareController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.itemcontroller.ShareItemController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 * shareItemController is declared before itemsController so that the default for itemsController
 * can use it. A caller passing only its own ShareController still gets a SearchItemController
 * bound to that one.
 */
class UsersOrGroupsAdapter(
        private val actionsDelegate: ShareAdapterCallback,
        private val shareItemController: ShareController = ShareItemController(),
        private val itemsController: ItemController =
                SearchItemController(shareItemController)
) : RecyclerView.Adapter<BaseRecyclerViewHolder<in BaseRecyclerViewModel>>(),
        RecyclerViewActionsCallback<UsersOrGroupsRecyclerViewModel> {

    private val viewHolderFactory: BaseRecyclerViewTypeFactory

    init {
        // The factory receives this adapter, which is also the RecyclerViewActionsCallback for the
        // rows.
        viewHolderFactory = BaseRecyclerViewTypeFactoryImpl(this)
        // Ids are just positions (see getItemId), so an entry moving to another position counts as
        // a different item; ids are therefore not declared stable.
        setHasStableIds(false)
    }

    /**
     * The view type value is also what inflateView receives, so getItemViewType must return a
     * value inflateView accepts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<BaseRecyclerViewModel> =
            viewHolderFactory.getHolder(viewType, parent.inflateView(viewType))
                    as BaseRecyclerViewHolder<BaseRecyclerViewModel>

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<in BaseRecyclerViewModel>, position: Int) {
        holder.bind(itemsController.get(position))
    }

    override fun getItemCount(): Int = itemsController.size()

    /**
     * The model picks its own view type by calling back into the factory.
     */
    override fun getItemViewType(position: Int) =
            itemsController.get(position).type(viewHolderFactory, false)

    /**
     * The controller toggles the selection first, so the pending-request check below already sees
     * this click.
     */
    override fun onItemClick(viewModel: UsersOrGroupsRecyclerViewModel) {
        itemsController.executeSelection(viewModel)
        if (shareItemController.areThereAnyPendingShareRequests()) {
            actionsDelegate.enableActionsMenu()
        } else {
            actionsDelegate.disableActionsMenu()
        }
    }

    /**
     * A full refresh is needed because the controller clears the flags without rebuilding its
     * list.
     */
    fun deselectAll() {
        itemsController.deselectAllItems()
        if (shareItemController.areThereAnyPendingShareRequests()) {
            actionsDelegate.enableActionsMenu()
        } else {
            actionsDelegate.disableActionsMenu()
        }
        notifyDataSetChanged()
    }

    /**
     * Marks the initial selection without refreshing; the next addAll call shows it.
     */
    fun initSelectionState(sharers: List<UserModel>, groups: List<GroupModel>) {
        itemsController.initSelectionState(sharers, groups)
    }

    fun addAll(users: List<UsersOrGroupsRecyclerViewModel>, groups: List<UsersOrGroupsRecyclerViewModel>) {
        itemsController.addAll(users, groups)
        notifyDataSetChanged()
    }

    /**
     * These four methods pass straight through to the shared ShareController.
     */
    fun getAllPendingShareRequests() = shareItemController.getAllPendingShareRequests()

    fun getAllPendingUnShareRequests() = shareItemController.getAllPendingUnShareRequests()

    fun clearPendingShareRequests() = shareItemController.clearPendingShareRequests()

    fun clearPendingUnShareRequests() = shareItemController.clearPendingUnShareRequests()

    /**
     * The whole list may change, so a full refresh follows.
     */
    fun filterBy(searchTerm: String) {
        itemsController.filterBy(searchTerm)
        notifyDataSetChanged()
    }

    fun resetFilter() {
        itemsController.resetFilter()
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Long clicks, menu clicks and multi-select clicks are ignored on this screen.
     */
    override fun onItemLongClick(viewModel: UsersOrGroupsRecyclerViewModel) = Unit

    override fun onItemMenuClick(viewModel: UsersOrGroupsRecyclerViewModel, anchorView: View) = Unit

    override fun onMultiSelectClick(viewModel: UsersOrGroupsRecyclerViewModel) = Unit
}
