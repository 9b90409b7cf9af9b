/*
 * Backs each WorkflowDataStore operation with one call on WorkflowApiService. Each raw response
 * then passes through its own check on WorkflowErrorManager, which decides whether the stream
 * continues with a value or fails. Four operations use flatMap, and delete uses
 * flatMapCompletable, so HTTP errors surface as stream errors for the subscriber. The class holds
 * no state beyond the two collaborators that WorkflowDataStoreFactory supplies when cloud use is
 * requested and a network is available.
 */
package de.codecentric.centerdevice.base.android.data.repository.workflowdatasource

import de.codecentric.centerdevice.base.android.data.net.apiservices.WorkflowApiService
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
 * Keeps the per-endpoint status rules in errorManager, so this class only wires each request to
 * its check.
 */
class RestWorkflowDataStore(private val service: WorkflowApiService,
                            private val errorManager: WorkflowErrorManager) : WorkflowDataStore {

    override fun getWorkflow(workflowId: String): Single<WorkflowResponse> {

        // The checker's result replaces the service's emitted response, so subscribers see either
        // the checked workflow or the checker's error.
        return service.getWorkflow(workflowId)
            .flatMap { response ->
                errorManager.checkGetWorkflow(response)
            }
    }

    /**
     * This uses checkCreateWorkflowResponse, a different check from the
     * checkRespondToWorkflowResponse used in [respondToWorkflow].
     */
    override fun createWorkflow(workflowRequest: WorkflowCreateRequest): Single<WorkflowCreateResponse> {

        return service.createWorkflow(workflowRequest)
            .flatMap { response ->
                errorManager.checkCreateWorkflowResponse(response)
            }
    }

    override fun getWorkflows(
        documentId: String,
        role: WorkflowRoles,
        status: WorkflowStatus,
        result: WorkflowResult,
        sort: WorkflowSort,
        order: WorkflowOrder,
        includeDocumentVisibility: Boolean
    ): Single<WorkflowRootResponse> {

        // The sort and order enums are converted through their own sort() and order() methods
        // before reaching the service. The raw response is then checked by a checker specific to
        // the list endpoint.
        return service.getWorkflows(
            documentId,
            null,
            null,
            null,
            sort.sort(),
            order.order(),
            includeDocumentVisibility
        )
            .flatMap { response ->
                errorManager.checkGetWorkflowsResponseForErrors(response)
            }
    }

    override fun deleteWorkflow(workflowId: String): Completable {

        // flatMapCompletable drops any value. A successful delete only completes, and a rejected
        // one ends in onError.
        return service.deleteWorkflow(workflowId)
            .flatMapCompletable { response ->
                errorManager.checkWorkflowForDelete(response)
            }
    }

    override fun respondToWorkflow(workflowId: String, responseRequest: WorklowCreateResponseRequest): Single<Unit> {

        // Emits Unit on success, so callers learn only that the response was accepted, not any
        // content of it.
        return service.createWorkflowResponse(workflowId, responseRequest)
            .flatMap { response ->
                errorManager.checkRespondToWorkflowResponse(response)
            }
    }
}
