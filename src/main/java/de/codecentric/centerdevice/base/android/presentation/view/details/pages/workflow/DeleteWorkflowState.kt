package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

/**
 * Result of deleting a workflow request: [DeleteWorkflowSuccess] or [DeleteWorkflowError].
 */
sealed class DeleteWorkflowState
