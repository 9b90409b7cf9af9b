/*
 * Workflow calls on the REST request and response types: reading, creating, listing, deleting and
 * answering workflows. Each call answers once, through a Single or, for deletion, a Completable.
 */
package de.codecentric.centerdevice.base.android.data.repository.workflowdatasource

import de.codecentric.centerdevice.base.android.data.net.restrequests.workflow.WorkflowCreateRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.workflow.WorklowCreateResponseRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowCreateResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowRootResponse
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowOrder
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRoles
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowSort
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface that represents a data store from where data about workflows is retrieved.
 */
interface WorkflowDataStore {

    fun getWorkflow(workflowId: String): Single<WorkflowResponse>

    fun createWorkflow(workflowRequest: WorkflowCreateRequest): Single<WorkflowCreateResponse>

    /**
     * Every listing filter is a non-null parameter: documentId, role, status, result, sort and
     * order all come from the caller, and includeDocumentVisibility is passed as a flag.
     */
    fun getWorkflows(documentId: String, role: WorkflowRoles, status: WorkflowStatus, result: WorkflowResult, sort: WorkflowSort, order: WorkflowOrder, includeDocumentVisibility: Boolean): Single<WorkflowRootResponse>

    fun deleteWorkflow(workflowId: String): Completable

    /**
     * Single<Unit> carries no data; it only tells the caller whether the call succeeded or failed.
     */
    fun respondToWorkflow(workflowId: String, responseRequest: WorklowCreateResponseRequest): Single<Unit>
}
