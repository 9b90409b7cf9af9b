/*
 * Workflow error that toWorkflowException returns for server error code 311.
 */
package de.codecentric.centerdevice.base.android.data.cache.workflowcache

class DocumentCanNotBeSeenByEveryoneException (override val message: String) : WorkflowExceptions(message)
