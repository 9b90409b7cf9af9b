/*
 * Creates a workflow request for one version of a document. Params gathers the request fields and,
 * because its constructor is private, can only be built through Params.from. buildUseCaseSingle
 * copies each field into a WorkflowCreateDomain, hands it to the repository's createRequest and
 * returns that Single. A null params yields a failed Single instead.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.workflow

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowCreateResponseDomain
import de.codecentric.centerdevice.base.android.domain.repository.WorkflowRepository

import io.reactivex.Single
import javax.inject.Inject

class CreateWorkflow
@Inject constructor(threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            private val workflowRepository: WorkflowRepository)
    : SingleUseCase<WorkflowCreateResponseDomain, CreateWorkflow.Params>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseSingle(params: Params?): Single<WorkflowCreateResponseDomain> {
        if (params != null) {
            // Arguments are positional, so their order must follow WorkflowCreateDomain's
            // constructor. Several neighbours share a type: users and groups are both lists, and
            // comment and visibility are both strings. Swapping them would still compile but would
            // send wrong values.
            return workflowRepository.createRequest(WorkflowCreateDomain(
                    params.workflowType,
                    params.documentId,
                    params.documentVersion,
                    params.users,
                    params.groups,
                    params.confirmationMode,
                    params.shareDocumentsWithUsers,
                    params.comment,
                    params.visibility
            ))
        }
        // Reached only when params is null. It fails the Single with a plain Exception, so the
        // repository is not called.
        return Single.error(Exception("document ids cannot be null"))
    }

    // users and groups are the only nullable fields. Null and empty lists are both passed on
    // unchanged, so the repository decides how each is handled.
    class Params private constructor(
            val workflowType: String,
            val documentId: String,
            val documentVersion: Int,
            val users: List<String>?,
            val groups: List<String>?,
            val confirmationMode: String,
            val shareDocumentsWithUsers: Boolean,
            val comment: String,
            val visibility: String) {

        companion object {

            /**
             * Forwards its nine arguments to the private constructor without validation. For
             * example, an empty comment or a documentVersion of 0 is accepted here.
             */
            fun from(
                    workflowType: String,
                    documentId: String,
                    documentVersion: Int,
                    users: List<String>?,
                    groups: List<String>?,
                    confirmationMode: String,
                    shareDocumentsWithUsers: Boolean,
                    comment: String,
                    visibility: String) = Params(
                    workflowType,
                    documentId,
                    documentVersion,
                    users,
                    groups,
                    confirmationMode,
                    shareDocumentsWithUsers,
                    comment,
                    visibility
            )
        }


    }
}
