/*
 * State for a failed workflow settings load, holding a private Int message.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

data class ErrorWorkflowLoadSettings(private val message: Int) : WorkflowLoadState()
