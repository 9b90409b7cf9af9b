package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Who can see a workflow request: only its participants, or everyone with access to the document.
 */
enum class WorkflowRequestVisibility(val visibility: String) {
    PARTICIPANT("participant"),
    ALL("all")
}

/**
 * In the order of R.array.workflow_visibility.
 */
val workflowRequestVisibilities = listOf(WorkflowRequestVisibility.PARTICIPANT, WorkflowRequestVisibility.ALL)
