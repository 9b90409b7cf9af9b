/*
 * Hands a dialog's approve or reject choice back to its caller, along with the details model of
 * the workflow concerned.
 */
package de.codecentric.centerdevice.base.android.presentation.manager

import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel

/**
 * Told the response to a workflow request.
 */
interface WorkflowResponseCallback {
    fun onWorkflowResponseApprove(workflowDetailsModel: WorkflowDetailsModel)

    fun onWorkflowResponseReject(workflowDetailsModel: WorkflowDetailsModel)
}
