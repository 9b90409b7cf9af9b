package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 * Keeps the receiver's order; duplicate ids in the list never duplicate an item.
 */
fun List<WorkflowSearchRecyclerViewModel>.filterSelected(selectedIds: List<String>): List<WorkflowSearchRecyclerViewModel> {
    return this.filter { selectedIds.any { selectedId -> selectedId == it.uniqueIdentifier } }
}

/**
 * A user or a group that a workflow request can be sent to.
 */
interface WorkflowSearchRecyclerViewModel : UsersOrGroupsRecyclerViewModel {

    val isGroup: Boolean
}
