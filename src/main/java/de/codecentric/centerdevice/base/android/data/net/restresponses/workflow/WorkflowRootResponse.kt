/*
 * Wraps a nullable list of workflows that callers can read but cannot replace.
 */
package de.codecentric.centerdevice.base.android.data.net.restresponses.workflow

class WorkflowRootResponse {
    var workflows: List<WorkflowResponse>? = null
        private set
}
