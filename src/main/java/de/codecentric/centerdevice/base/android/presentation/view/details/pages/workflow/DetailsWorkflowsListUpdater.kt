/*
 * Holds recycler view rows for workflows and hands all bookkeeping to a lazily created
 * DetailsWorkflowsListManager. Each update or removal goes to the manager first, and then the row
 * list is rebuilt in full from the manager's output.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel

class DetailsWorkflowsListUpdater {

    private val itemsList: MutableList<BaseRecyclerViewModel> = mutableListOf()

    private val manager: DetailsWorkflowsListManager by lazy {
        DetailsWorkflowsListManager()
    }

    /**
     * Hands out a copy, so callers cannot alter itemsList.
     */
    fun getItems(): List<BaseRecyclerViewModel> = itemsList.toMutableList()

    fun updateWorkflowsWith(workflows: List<WorkflowDetailsModel>) {
        manager.updateWorkflowWith(workflows)
        reloadItemsList()
    }

    fun removeWorkflow(workflow: WorkflowDetailsModel) {
        manager.deleteWorkflow(workflow.id)
        reloadItemsList()
    }

    private fun reloadItemsList() {
        itemsList.clear()
        itemsList.addAll(manager.getItemsForRecyclerView())
    }
}
