/*
 * Success state of a workflow response, wrapping the returned WorkflowResponseDomain in a private
 * property.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain

data class RespondToWorkflowSuccess(private val responseDomain: WorkflowResponseDomain) :
        RespondToWorkflowState()
