/*
 * Error state of a workflow response, holding a string resource id.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

data class RespondToWorkflowError(val message: Int) : RespondToWorkflowState()
