/*
 * Declares workflow requests on documents: fetching one request or a filtered list, creating,
 * deleting and responding. Each call is a Single or a Completable, so it produces at most one
 * result. Filters use the workflow enums from the model package.
 */
package de.codecentric.centerdevice.base.android.domain.repository

import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowOrder
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRespondToDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRoles
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowSort
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface that represents a Repository for Workflow related data.
 */
interface WorkflowRepository {

    fun getWorkflow(workflowId: String): Single<WorkflowResponseDomain>

    /**
     * Every filter is required, so a caller cannot leave out role, status or result. The enums
     * give their API strings through role(), value(), result(), sort() and order().
     */
    fun getWorkflows(documentId: String, role: WorkflowRoles, status: WorkflowStatus, result: WorkflowResult, sort: WorkflowSort, order: WorkflowOrder, includeDocumentVisibility: Boolean): Single<List<WorkflowResponseDomain>>

    fun createRequest(workflowCreateDomain: WorkflowCreateDomain): Single<WorkflowCreateResponseDomain>

    fun deleteWorkflow(workflowId: String): Completable

    fun respondToWorkflow(workflowId: String, workflowRespondToDomain: WorkflowRespondToDomain): Single<Unit>
}
