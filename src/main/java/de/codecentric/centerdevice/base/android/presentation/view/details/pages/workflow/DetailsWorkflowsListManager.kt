/*
 * Keeps the workflow requests of a document in a private list that each update replaces and each
 * delete shrinks, and hands out a sorted copy for the list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel

/**
 * Holds the workflow requests of a document, newest first.
 */
class DetailsWorkflowsListManager {

    private val workflows: MutableList<WorkflowDetailsModel> = mutableListOf()

    fun updateWorkflowWith(newWorkflows: List<WorkflowDetailsModel>) {
        workflows.clear()
        workflows.addAll(newWorkflows)
    }

    fun deleteWorkflow(workflowId: String) {
        // Removes every request with that id; an unknown id leaves the list unchanged.
        workflows.removeAll { it.id == workflowId }
    }

    fun getItemsForRecyclerView(): List<BaseRecyclerViewModel> = workflows.sortedWith(WorkflowCreationDateComparator())
}
