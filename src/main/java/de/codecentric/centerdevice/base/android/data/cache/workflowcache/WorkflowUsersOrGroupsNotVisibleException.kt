/*
 * Workflow error that toWorkflowException returns for server error code 310.
 */
package de.codecentric.centerdevice.base.android.data.cache.workflowcache

class WorkflowUsersOrGroupsNotVisibleException (override val message: String) : WorkflowExceptions(message)
