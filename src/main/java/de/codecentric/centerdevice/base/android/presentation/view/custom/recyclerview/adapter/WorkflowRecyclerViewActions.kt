package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

/**
 * The buttons of a workflow request in the list.
 */
interface WorkflowRecyclerViewActions<in T> : RecyclerViewActionsCallback<T> {

    fun onSeeResponsesClicked(viewModel: T)

    fun onDeleteClicked(viewModel: T)

    fun onRespondClicked(viewModel: T)
}
