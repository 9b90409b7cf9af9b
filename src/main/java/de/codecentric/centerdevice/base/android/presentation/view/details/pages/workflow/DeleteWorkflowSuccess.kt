/*
 * Successful outcome of a workflow deletion, carrying the removed workflow so the list can drop it
 * without reloading.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel

data class DeleteWorkflowSuccess(val deletedWorkflow: WorkflowDetailsModel) : DeleteWorkflowState()
