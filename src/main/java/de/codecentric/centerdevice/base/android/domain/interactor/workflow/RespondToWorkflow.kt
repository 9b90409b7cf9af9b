/*
 * Sends a confirm or reject response for a workflow and emits the workflow as re-read afterwards.
 * buildUseCaseSingle posts the action and its params through the repository, then flatMaps to
 * getWorkflow. The fetch therefore starts only after the response succeeds, and the response's own
 * value is dropped. Params can only be built through the two companion factories.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.workflow

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRespondToAction
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRespondToDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.repository.WorkflowRepository
import io.reactivex.Single
import javax.inject.Inject

class RespondToWorkflow @Inject constructor(
        private val workflowRepository: WorkflowRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : SingleUseCase<WorkflowResponseDomain, RespondToWorkflow.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseSingle(params: Params?): Single<WorkflowResponseDomain> {
        return if (params != null) {
            workflowRepository.respondToWorkflow(
                    params.workflowId,
                    WorkflowRespondToDomain(
                            params.action,
                            WorkflowRespondToDomain.Params(params.result, params.documentVersion, params.comment))
            ).flatMap { workflowRepository.getWorkflow(params.workflowId) }
        } else {
            // Null params fail the Single with IllegalArgumentException, and no repository call is
            // made.
            Single.error(IllegalArgumentException("params can not be null"))
        }
    }

    /**
     * The private constructor forces use of the factories, which fix action to "respond" and turn
     * a null comment into an empty string.
     */
    class Params private constructor(
            val workflowId: String, val action: String, val result: String, val documentVersion: Int, val comment: String) {
        companion object {
            fun getParamsForConfirmation(workflowId: String, documentVersion: Int, comment: String?) = Params(
                    workflowId,
                    "respond",
                    WorkflowRespondToAction.CONFIRMED.action(),
                    documentVersion,
                    comment ?: "")

            /**
             * This factory is identical to the confirmation factory except for the rejected result
             * value.
             */
            fun getParamsForRejection(workflowId: String, documentVersion: Int, comment: String?) = Params(
                    workflowId,
                    "respond",
                    WorkflowRespondToAction.REJECTED.action(),
                    documentVersion,
                    comment ?: "")
        }
    }
}
