package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

/**
 * Result of creating a workflow request: [SuccessfulWorkflowCreateState] or [ErrorWorkflowCreate].
 */
sealed class WorkflowCreateState
