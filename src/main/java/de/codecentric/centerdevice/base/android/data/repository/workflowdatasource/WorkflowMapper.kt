/*
 * Maps workflow data between the REST layer and the domain layer in both directions. Responses
 * from the server become domain models: each workflow is mapped field by field, and its own
 * response and the list of user responses go through private helpers. Domain create and respond
 * models become request bodies. The class holds no state, so any method can be called at any time.
 */
package de.codecentric.centerdevice.base.android.data.repository.workflowdatasource

import de.codecentric.centerdevice.base.android.data.net.restrequests.workflow.WorkflowCreateRequest
import de.codecentric.centerdevice.base.android.data.net.restrequests.workflow.WorklowCreateResponseRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowResponse
import de.codecentric.centerdevice.base.android.data.net.restresponses.workflow.WorkflowUserResponse
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowMyResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRespondToDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowUserResponseDomain
import javax.inject.Inject

class WorkflowMapper @Inject constructor() {

    /**
     * transformWorkflowResponseToDomain never returns null, so the result has the same size and
     * order as the input, and an empty input gives an empty list.
     */
    fun workflowsToDomain(workflows: List<WorkflowResponse>): List<WorkflowResponseDomain> {
        return workflows.mapNotNull {
            transformWorkflowResponseToDomain(it)
        }
    }

    /**
     * Most fields are copied unchanged. The server field usersNotResponded is stored as
     * usersNotRespondedIds.
     */
    fun transformWorkflowResponseToDomain(workflow: WorkflowResponse): WorkflowResponseDomain {
        // The response carries only ids, so creatorUser here and userModel in the responses are
        // left null.
        return WorkflowResponseDomain(
            id = workflow.id,
            documentId = workflow.documentId,
            documentVersion = workflow.documentVersion,
            type = workflow.type,
            status = workflow.status,
            result = workflow.result,
            creator = workflow.creator,
            creatorUser = null,
            creationDate = workflow.creationDate,
            completionDate = workflow.completionDate,
            comment = workflow.comment,
            visibility = workflow.visibility,
            users = workflow.users,
            groups = workflow.groups,
            usersNotRespondedIds = workflow.usersNotResponded,
            response = transformMyResponse(workflow.response),
            responses = fillResponses(workflow.responses)
        )
    }

    /**
     * A null input still produces a non-null object with all four fields null, so callers have to
     * check the fields rather than the object to tell whether the user has responded.
     */
    private fun transformMyResponse(response: WorkflowUserResponse?) : WorkflowMyResponseDomain? {
        return WorkflowMyResponseDomain(
            documentVersion = response?.documentVersion,
            result = response?.result,
            responseDate = response?.responseDate,
            comment = response?.comment
        )
    }

    /**
     * A null list becomes an empty list, so the domain model never carries a null responses list.
     * Each entry keeps its userId and its response details.
     */
    private fun fillResponses(list: List<WorkflowUserResponse>?): List<WorkflowUserResponseDomain> {
        return list
            ?.map { response ->
                WorkflowUserResponseDomain(
                    userId = response.userId,
                    userModel = null,
                    documentVersion = response.documentVersion,
                    result = response.result,
                    responseDate = response.responseDate,
                    comment = response.comment
                )
            } ?: emptyList()
    }

    /**
     * This is a plain one-to-one copy with no validation or defaults, so the server sees exactly
     * the domain values, including any nulls.
     */
    fun workflowRequestDomainToRequest(workflowCreateDomain: WorkflowCreateDomain) : WorkflowCreateRequest{
        return WorkflowCreateRequest(
            workflowType = workflowCreateDomain.workflowType,
            documentId = workflowCreateDomain.documentId,
            documentVersion = workflowCreateDomain.documentVersion,
            users = workflowCreateDomain.users,
            groups = workflowCreateDomain.groups,
            confirmationMode = workflowCreateDomain.confirmationMode,
            shareDocumentsWithUsers = workflowCreateDomain.shareDocumentsWithUsers,
            comment = workflowCreateDomain.comment,
            visibility = workflowCreateDomain.visibility
        )
    }

    /**
     * The nested Params object is rebuilt from the domain params, and only the result, the
     * documentVersion and the comment are carried across with the action.
     */
    fun createWorkflowResponseRequest(workflowRespondToDomain: WorkflowRespondToDomain): WorklowCreateResponseRequest{
        return WorklowCreateResponseRequest(
            action = workflowRespondToDomain.action,
            params = WorklowCreateResponseRequest.Params(
                result = workflowRespondToDomain.params.result,
                documentVersion = workflowRespondToDomain.params.documentVersion,
                comment = workflowRespondToDomain.params.comment
            )
        )
    }
}
