/*
 * Provides the WorkflowDataStore that WorkflowDataStoreFactory returns when cloud use is not
 * requested or no network is available. Every operation returns a reactive source that fails with
 * NetworkConnectionException instead of doing any work. Nothing is read, cached or queued for
 * later, so callers reach the same error path that a failed network call would take. Keeping the
 * same interface lets use cases stay unaware of which store they got.
 */
package de.codecentric.centerdevice.base.android.data.repository.workflowdatasource

import de.codecentric.centerdevice.base.android.data.exception.NetworkConnectionException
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
 * [WorkflowDataStore] implementation used in case no network is available. Every call fails.
 */
class LocalWorkflowDataStore : WorkflowDataStore {

    /**
     * All filter, sort, order and visibility arguments are ignored. The result is the same error
     * whatever is passed.
     */
    override fun getWorkflows(
        documentId: String,
        role: WorkflowRoles, status: WorkflowStatus,
        result: WorkflowResult,
        sort: WorkflowSort,
        order: WorkflowOrder,
        includeDocumentVisibility: Boolean
    ): Single<WorkflowRootResponse> {
        // Single.error delivers the failure only on subscription, so calling the method does not
        // throw. The exception reaches the subscriber's onError.
        return Single.error(NetworkConnectionException("Workflows could not be obtained while app is offline"))
    }

    override fun getWorkflow(workflowId: String): Single<WorkflowResponse> {
        return Single.error(NetworkConnectionException("Workflow could not be obtained while app is offline"))
    }

    override fun createWorkflow(workflowRequest: WorkflowCreateRequest): Single<WorkflowCreateResponse> {
        return Single.error(NetworkConnectionException("Workflow could not be created while app is offline"))
    }

    /**
     * The Completable form matches the interface's delete signature. The error arrives through
     * onError like the others.
     */
    override fun deleteWorkflow(workflowId: String): Completable {
        return Completable.error(NetworkConnectionException("Workflow could not be deleted while app is offline"))
    }

    /**
     * Each message names the attempted operation, so a log shows which call was made while
     * offline.
     */
    override fun respondToWorkflow(workflowId: String, responseRequest: WorklowCreateResponseRequest): Single<Unit> {
        return Single.error(NetworkConnectionException("Workflow response could not be created while app is offline"))
    }
}
