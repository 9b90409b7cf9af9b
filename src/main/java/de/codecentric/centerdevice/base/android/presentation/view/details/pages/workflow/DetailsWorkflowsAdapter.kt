/*
 * Adapter that shows workflow rows in a RecyclerView. The list updater holds the working item
 * list. Each change first changes the updater, then submits a fresh snapshot to AsyncListDiffer,
 * which works out the row changes in the background and dispatches them to this adapter. Each
 * row's view type is used directly as the layout to inflate, and the factory, which is built from
 * the caller's action callback, turns that view into a holder.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewTypeFactoryImpl
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.WorkflowRecyclerViewActions

class DetailsWorkflowsAdapter(
    callback: WorkflowRecyclerViewActions<BaseRecyclerViewModel>
) :
    RecyclerView.Adapter<BaseRecyclerViewHolder<BaseRecyclerViewModel>>() {
    /**
     * Count, binding and view types all read differ.currentList, which stays on the previous list
     * until a submitted diff finishes, so lists must only change through submitList.
     */
    private val differ =
        AsyncListDiffer<BaseRecyclerViewModel>(this, WorkflowDetailsDiffUtil())
    private val factory =
        BaseRecyclerViewTypeFactoryImpl(callback)
    private val listUpdater =
        DetailsWorkflowsListUpdater()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<BaseRecyclerViewModel> {
        // The view type is inflated as a layout resource without attaching it to parent, and the
        // same value then selects the holder in the factory.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return factory.getHolder(viewType, view)
    }

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(
        holder: BaseRecyclerViewHolder<BaseRecyclerViewModel>,
        position: Int
    ) {
        val viewModel = differ.currentList[position]
        holder.bind(viewModel)
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type(factory, false)
    }

    /**
     * Ids follow position, so a row's id changes whenever an earlier row is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The updater is changed before its items are read, so the submitted snapshot already includes
     * these workflows.
     */
    fun updateWorkflows(workflows: List<WorkflowDetailsModel>) {
        listUpdater.updateWorkflowsWith(workflows)
        differ.submitList(listUpdater.getItems())
    }

    /**
     * Same order as updateWorkflows: the item is removed locally, then the diff animates the
     * removal.
     */
    fun deleteWorkflow(workflow: WorkflowDetailsModel) {
        listUpdater.removeWorkflow(workflow)
        differ.submitList(listUpdater.getItems())
    }
}
