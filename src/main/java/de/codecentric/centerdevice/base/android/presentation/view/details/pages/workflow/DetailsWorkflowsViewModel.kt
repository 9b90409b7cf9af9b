/*
 * Loads, deletes and answers the workflows of one document by running each domain use case with an
 * Rx observer and publishing the outcome on one of three ActionLiveData fields. Each public action
 * starts its use case and returns the field that will carry the result, so repeated calls hand out
 * the same instance. Loaded lists pass through WorkflowModelMapper, while deletions and responses
 * become success or error state objects. clearAll disposes all three use cases.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.DeleteWorkflow
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.GetWorkflows
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.RespondToWorkflow
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowOrder
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRoles
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowSort
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import de.codecentric.centerdevice.base.android.presentation.mapper.WorkflowModelMapper
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowUserRespondedModel
import de.codecentric.centerdevice.base.android.presentation.util.livedata.ActionLiveData
import de.codecentric.centerdevice.base.android.presentation.viewmodel.ViewModelExt

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver

import timber.log.Timber

class DetailsWorkflowsViewModel(
    private val getWorkflows: GetWorkflows,
    private val deleteWorkflow: DeleteWorkflow,
    private val respondToWorkflow: RespondToWorkflow,
    private val mapper: WorkflowModelMapper
) : ViewModelExt() {

    /**
     * Shared by every getWorkflows call and set only from the success callback.
     */
    val workflowLiveData = ActionLiveData<List<WorkflowDetailsModel>>()

    val deleteWorkflowLiveData = ActionLiveData<DeleteWorkflowState>()

    val respondToWorkflowLiveData = ActionLiveData<RespondToWorkflowState>()

    /**
     * Queries with fixed filters, so only the document id varies between calls; the returned live
     * data is filled from onSuccess rather than by this method itself.
     */
    fun getWorkflows(documentId: String): ActionLiveData<List<WorkflowDetailsModel>> {
        getWorkflows.execute(object : DisposableSingleObserver<List<WorkflowResponseDomain>>() {
            override fun onSuccess(result: List<WorkflowResponseDomain>) {
                workflowLiveData.value = mapper.workflowsToViewModel(result)
            }

            // Failures are only logged, so workflowLiveData keeps its previous value and observers
            // get no error state.
            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        },
            GetWorkflows.Params(
                documentId,
                WorkflowRoles.CREATOR,
                WorkflowStatus.STARTED,
                WorkflowResult.CONFIRMED,
                WorkflowSort.CREATION_DATE,
                WorkflowOrder.ASC,
                false
            )
        )
        return workflowLiveData
    }

    fun createUserResponsesList(workflow: WorkflowDetailsModel): WorkflowUserRespondedModel {
        return mapper.createResponsesUserList(workflow)
    }

    fun deleteWorkflow(workflow: WorkflowDetailsModel): ActionLiveData<DeleteWorkflowState> {
        // execute takes no params here, so the id has to be set on the use case before it runs.
        deleteWorkflow.setWorkflowId(workflow.id)
        deleteWorkflow.execute(object : DisposableCompletableObserver() {
            override fun onComplete() {
                // Carries the deleted model itself, not just its id.
                deleteWorkflowLiveData.value = DeleteWorkflowSuccess(workflow)
            }

            override fun onError(e: Throwable) {
                // The throwable is dropped, and only a string resource id reaches observers.
                deleteWorkflowLiveData.value = DeleteWorkflowError(R.string.delete_workflow_error)
            }
        })
        return deleteWorkflowLiveData
    }

    /**
     * Confirmation and rejection differ only in the Params factory, and the comment is null when
     * the workflow has no response.
     */
    fun confirmWorkflow(workflow: WorkflowDetailsModel): ActionLiveData<RespondToWorkflowState> {
        val params = with(workflow) {
            RespondToWorkflow.Params.getParamsForConfirmation(
                id,
                documentVersion,
                response?.comment
            )
        }

        return respondToWorkflow(params)
    }

    fun rejectWorkflow(workflow: WorkflowDetailsModel): ActionLiveData<RespondToWorkflowState> {
        val params = with(workflow) {
            RespondToWorkflow.Params.getParamsForRejection(
                id,
                documentVersion,
                response?.comment
            )
        }

        return respondToWorkflow(params)
    }

    /**
     * Shared by confirmWorkflow and rejectWorkflow, so both results land on the same
     * respondToWorkflowLiveData.
     */
    private fun respondToWorkflow(params: RespondToWorkflow.Params): ActionLiveData<RespondToWorkflowState> {
        respondToWorkflow.execute(object : DisposableSingleObserver<WorkflowResponseDomain>() {
            override fun onSuccess(workflowDomain: WorkflowResponseDomain) {
                respondToWorkflowLiveData.value = RespondToWorkflowSuccess(workflowDomain)
            }

            // Unlike deletion, the error is logged before the resource id is posted.
            override fun onError(e: Throwable) {
                Timber.e(e)
                respondToWorkflowLiveData.value =
                    RespondToWorkflowError(R.string.responding_to_workflow_error)
            }
        }, params)

        return respondToWorkflowLiveData
    }

    /**
     * Disposes all three use cases, and the live data fields keep whatever values they already
     * hold.
     */
    override fun clearAll() {
        getWorkflows.dispose()
        deleteWorkflow.dispose()
        respondToWorkflow.dispose()
    }
}
