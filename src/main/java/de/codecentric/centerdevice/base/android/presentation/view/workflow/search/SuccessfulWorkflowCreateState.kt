/*
 * State for a successful workflow create, holding a private collection id.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

data class SuccessfulWorkflowCreateState(private val collectionId: String) :
    WorkflowCreateState()
