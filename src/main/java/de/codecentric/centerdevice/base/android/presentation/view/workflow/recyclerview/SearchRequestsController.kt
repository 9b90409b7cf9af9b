package de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview

import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel

/**
 * Holds the documents with workflow requests that the list shows. Each search returns the whole
 * list, so the items of a search replace those of the one before.
 */
class SearchRequestsController {

    val items: MutableList<WorkflowSearchModel> = mutableListOf()

    fun addItems(documents: List<WorkflowSearchModel>) {
        items.clear()
        items.addAll(documents)
    }
}
