/*
 * RecyclerView adapter for picking users and groups to share with. Row content and selection live
 * in an ItemController, and pending share and unshare requests live in a ShareController. By
 * default the item controller is built around the same share controller, so each selection it
 * records is visible when the adapter asks for pending requests. After each click or deselect-all,
 * the adapter enables or disables the host's actions menu, depending on whether any share requests
 * are pending. Call initSelectionState before addAll, because addAll moves already-selected
 * entries into their own section.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.inflateView
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactory
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.ShareAdapterCallback
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.itemcontroller.AdapterItemController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.itemcontroller.ShareItemController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 * The default itemsController receives shareItemController, and the menu check after a click reads
 * only shareItemController. A custom itemsController therefore has to report its selections to
 * that same instance.
 */
class ShareAdapter(context: Context,
                   private val actionsDelegate: ShareAdapterCallback,
                   private val shareItemController: ShareController = ShareItemController(),
                   private val itemsController: ItemController = AdapterItemController(
                           context.getString(R.string.shared_with_header_label),
                           context.getString(R.string.shared_with_groups_header_label),
                           shareItemController
                   )
) : RecyclerView.Adapter<BaseRecyclerViewHolder<in BaseRecyclerViewModel>>(), RecyclerViewActionsCallback<UsersOrGroupsRecyclerViewModel> {

    /**
     * Built with the adapter itself, which implements the row actions callback.
     */
    private val viewHolderFactory: BaseRecyclerViewTypeFactory = BaseRecyclerViewTypeFactoryImpl(this)

    init {
        // Item ids come from getItemId below, which returns the row position.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseRecyclerViewHolder<BaseRecyclerViewModel> {

        // The view type is passed both to inflateView and to the factory. The unchecked cast lets
        // the holder bind any list model.
        return viewHolderFactory.getHolder(
                viewType,
                parent.inflateView(viewType)
        ) as BaseRecyclerViewHolder<BaseRecyclerViewModel>
    }

    override fun onBindViewHolder(
            holder: BaseRecyclerViewHolder<in BaseRecyclerViewModel>,
            position: Int
    ) {
        holder.bind(itemsController.get(position))
    }

    override fun getItemCount(): Int {
        return itemsController.size()
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is taken from the model, so header rows and user or group rows can map to
        // different holders.
        return itemsController.get(position).type(viewHolderFactory, false)
    }

    override fun onItemClick(viewModel: UsersOrGroupsRecyclerViewModel) {
        // In AdapterItemController this toggle also updates the share controller, so the pending
        // check below already reflects this click.
        itemsController.executeSelection(viewModel)

        if (shareItemController.areThereAnyPendingShareRequests()) {
            actionsDelegate.enableActionsMenu()
        } else {
            actionsDelegate.disableActionsMenu()
        }
    }

    /**
     * Clears the selection in both controllers, then refreshes the menu state and every row, since
     * any row may have lost its checked state.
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

    fun getAllPendingShareRequests(): Set<UsersOrGroupsRecyclerViewModel> = shareItemController.getAllPendingShareRequests()

    fun getAllPendingUnshareRequests(): Set<UsersOrGroupsRecyclerViewModel> = shareItemController.getAllPendingUnShareRequests()

    fun clearPendingUnshareRequests() = shareItemController.clearPendingUnShareRequests()

    fun clearPendingShareRequests() = shareItemController.clearPendingShareRequests()

    fun initSelectionState(alreadySharedUserIds: List<UsersOrGroupsRecyclerViewModel>, alreadySharedGroupIds: List<UsersOrGroupsRecyclerViewModel>) {
        itemsController.initSelectionState(alreadySharedUserIds, alreadySharedGroupIds)
    }

    /**
     * The row list, including headers, is rebuilt from scratch, so the whole data set is marked
     * changed rather than single ranges.
     */
    fun addAll(users: List<UsersOrGroupsRecyclerViewModel>, groups: List<UsersOrGroupsRecyclerViewModel>) {
        itemsController.addAll(users, groups)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Long clicks, menu clicks and multi-select clicks from the callback do nothing in this list.
     */
    override fun onItemLongClick(viewModel: UsersOrGroupsRecyclerViewModel) {
    }

    override fun onItemMenuClick(
            viewModel: UsersOrGroupsRecyclerViewModel,
            anchorView: View
    ) {
    }

    override fun onMultiSelectClick(viewModel: UsersOrGroupsRecyclerViewModel) {
    }

}
