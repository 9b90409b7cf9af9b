package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Kind of workflow request: approval, or confirmation of having read the document.
 */
enum class WorkflowRequestType(val type: String) {
    APPROVAL("approval"),
    READ("read")
}

/**
 * In the order of R.array.workflow_confirmation_array.
 */
val workflowTypes = listOf(WorkflowRequestType.APPROVAL, WorkflowRequestType.READ)
