package de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview

/**
 * Result of loading the user's workflow requests: [MyWorkflowStateSuccess] or [MyWorkflowStateError].
 */
sealed class MyWorkflowState
