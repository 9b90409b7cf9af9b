package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowUserRespondedModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowUserResponseModel
import javax.inject.Inject

/**
 * Maps workflow requests to their presentation models, and splits the users of a request into
 * those who responded and those who did not.
 */
class WorkflowModelMapper @Inject constructor() {

    fun workflowsToViewModel(workflows: List<WorkflowResponseDomain>): List<WorkflowDetailsModel> =
        workflows.map { WorkflowDetailsModel(it) }

    /**
     * Values a response lacks become empty strings; users who did not respond have no comment,
     * date or result.
     */
    fun createResponsesUserList(workflow: WorkflowDetailsModel): WorkflowUserRespondedModel =
        WorkflowUserRespondedModel(
            responded = workflow.responses.map {
                WorkflowUserResponseModel(
                    userId = it.userId ?: "",
                    userName = it.userModel?.label ?: "",
                    userComment = it.comment,
                    responseDate = it.responseDate ?: "",
                    result = it.result ?: ""
                )
            },
            notResponded = workflow.usersNotResponded.map {
                WorkflowUserResponseModel(it.userId, it.label, "", "", "")
            }
        )
}
