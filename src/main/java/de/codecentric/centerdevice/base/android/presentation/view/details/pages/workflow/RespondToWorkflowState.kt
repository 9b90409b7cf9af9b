package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

/**
 * Result of responding to a workflow request: [RespondToWorkflowSuccess] or [RespondToWorkflowError].
 */
sealed class RespondToWorkflowState
