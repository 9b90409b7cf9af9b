package de.codecentric.centerdevice.base.android.domain.exception

/**
 * Workflow not enabled for this tenant
 */
data class WorkflowNotEnabledException(override val message: String = "Workflow not enabled for this tenant") : java.lang.Exception(message)
