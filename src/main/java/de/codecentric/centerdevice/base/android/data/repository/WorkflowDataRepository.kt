/*
 * Implements WorkflowRepository by creating a store from WorkflowDataStoreFactory on every call
 * and converting between domain types and the store's request and response types with
 * WorkflowMapper. Reads map responses into domain objects, and writes map domain input into
 * requests first. Delete and respond return the store's stream unchanged, so their errors reach
 * the caller as they are.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.repository.workflowdatasource.WorkflowDataStoreFactory
import de.codecentric.centerdevice.base.android.data.repository.workflowdatasource.WorkflowMapper
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowOrder
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRespondToDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRoles
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowSort
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import de.codecentric.centerdevice.base.android.domain.repository.WorkflowRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class WorkflowDataRepository @Inject constructor(
    private val factory: WorkflowDataStoreFactory,
    private val mapper: WorkflowMapper
) : WorkflowRepository {

    override fun getWorkflow(workflowId: String): Single<WorkflowResponseDomain> {
        return factory.create().getWorkflow(workflowId).map { mapper.transformWorkflowResponseToDomain(it) }
    }

    /**
     * All filter arguments go to the store in the same order. A response whose workflows field is
     * null maps to an empty list instead of failing.
     */
    override fun getWorkflows(
        documentId: String,
        role: WorkflowRoles,
        status: WorkflowStatus,
        result: WorkflowResult,
        sort: WorkflowSort,
        order: WorkflowOrder,
        includeDocumentVisibility: Boolean
    ): Single<List<WorkflowResponseDomain>> =
        factory.create().getWorkflows(
            documentId,
            role,
            status,
            result,
            sort,
            order,
            includeDocumentVisibility
        ).map { mapper.workflowsToDomain(it.workflows ?: emptyList()) }

    /**
     * The domain input is turned into a request before the store is called. If the response has no
     * id, the !! throws inside map, and the Single ends with that error.
     */
    override fun createRequest(workflowCreateDomain: WorkflowCreateDomain): Single<WorkflowCreateResponseDomain> =
        factory.create().createWorkflow(
            mapper.workflowRequestDomainToRequest(workflowCreateDomain)
        ).map { WorkflowCreateResponseDomain(it.id!!) }

    /**
     * The store's Completable is returned as it is, with no mapping on either side.
     */
    override fun deleteWorkflow(workflowId: String): Completable =
        factory.create().deleteWorkflow(workflowId)

    /**
     * Only the request is mapped. The store's Single<Unit> is returned as it is, so it carries no
     * data beyond success or error.
     */
    override fun respondToWorkflow(
        workflowId: String,
        workflowRespondToDomain: WorkflowRespondToDomain
    ): Single<Unit> =
        factory.create().respondToWorkflow(
            workflowId,
            mapper.createWorkflowResponseRequest(workflowRespondToDomain)
        )

}
