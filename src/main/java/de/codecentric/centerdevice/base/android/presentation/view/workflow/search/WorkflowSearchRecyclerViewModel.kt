package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

/**
 * Keeps the receiver's order; duplicate ids in the list never duplicate an item.
 */
fun List<WorkflowSearchRecyclerViewModel>.filterSelected(fooApiList: List<String>): List<WorkflowSearchRecyclerViewModel> {
    return this.filter { fooApiList.any { selectedId -> selectedId == it.uniqueIdentifier } }
}
