package de.codecentric.centerdevice.base.android.domain.model.workflow

/**
 * Whether one of the chosen people or all of them must respond to a workflow request.
 */
enum class WorkflowRequestConfirmation(val requestConfirmation: String) {
    ONE_PERSON("one-person"),
    ALL_PERSONS("all-persons")
}

/**
 * In the order of R.array.workflow_confirmation_mode_array.
 */
val workflowRequestConfirmations = listOf(WorkflowRequestConfirmation.ONE_PERSON, WorkflowRequestConfirmation.ALL_PERSONS)
