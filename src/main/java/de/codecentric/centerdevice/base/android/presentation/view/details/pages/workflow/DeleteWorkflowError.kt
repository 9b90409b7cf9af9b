/*
 * Failed outcome of a workflow deletion, holding an integer message.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

data class DeleteWorkflowError(val message: Int) : DeleteWorkflowState()
