/*
 * Fetches the workflows attached to a document from the workflow repository, filtered by role,
 * status and result, and ordered by a sort field and direction. Params carries these seven values.
 * Params.from fills every filter with a fixed default, so callers need to supply only the document
 * id. buildUseCaseSingle unpacks Params into getWorkflows in declaration order and returns the
 * repository's Single.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.workflow

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowOrder
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRoles
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowSort
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import de.codecentric.centerdevice.base.android.domain.repository.WorkflowRepository

import io.reactivex.Single
import javax.inject.Inject

class CheckWorkflowsSupport
@Inject constructor(private val workflowRepository: WorkflowRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread)
    : SingleUseCase<List<WorkflowResponseDomain>, CheckWorkflowsSupport.Params>(threadExecutor, postExecutionThread) {

    // The params argument is nullable to match the base class signature. A null value becomes a
    // failed Single, so subscribers see the problem through onError instead of a thrown exception.
    public override fun buildUseCaseSingle(params: Params?): Single<List<WorkflowResponseDomain>> {
        if (params != null) {
            // Arguments are passed by position, so their order must match getWorkflows' parameter
            // list. role, status, result, sort and order have distinct types, which the compiler
            // checks.
            return workflowRepository.getWorkflows(
                    params.documentId,
                    params.role,
                    params.status,
                    params.result,
                    params.sort,
                    params.order,
                    params.includeDocumentVisibility)
        }
        // Reached only when params is null. A plain Exception is used here rather than
        // IllegalArgumentException.
        return Single.error(Exception("params could not be null"))
    }

    // The constructor is public and every field is non-null, so callers may pass any combination
    // of filters instead of the defaults from from().
    class Params(
            val documentId: String,
            val role: WorkflowRoles,
            val status: WorkflowStatus,
            val result: WorkflowResult,
            val sort: WorkflowSort,
            val order: WorkflowOrder,
            val includeDocumentVisibility: Boolean) {

        companion object {

            /**
             * For example, from("d1") asks for workflows of d1 with role CREATOR, status STARTED
             * and result CONFIRMED, sorted by creation date in ascending order, with
             * includeDocumentVisibility set to false.
             */
            fun from(documentId: String) = Params(
                    documentId,
                    WorkflowRoles.CREATOR,
                    WorkflowStatus.STARTED,
                    WorkflowResult.CONFIRMED,
                    WorkflowSort.CREATION_DATE,
                    WorkflowOrder.ASC,
                    false
            )
        }


    }
}
