/*
 * State for a failed workflow create, holding an Int message value.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

data class ErrorWorkflowCreate(val message: Int) : WorkflowCreateState()
