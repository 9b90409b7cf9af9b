package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

/**
 * Result of loading the workflow settings: [SuccessfulWorkflowLoadSettings] or [ErrorWorkflowLoadSettings].
 */
sealed class WorkflowLoadState
