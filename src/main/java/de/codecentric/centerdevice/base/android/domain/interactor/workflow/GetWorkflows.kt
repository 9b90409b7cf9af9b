/*
 * Fetches a document's workflows and enriches them with user data before emitting them.
 * buildUseCaseSingle zips three sources: the workflow list filtered by every Params field, the
 * first list emitted by the users repository, and the current active user id. Once all three
 * succeed, transformWorkflows replaces ids with user objects and stamps the current user id onto
 * each workflow. If any source fails, the whole Single fails. Null params produce an error without
 * querying any repository.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.workflow

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowOrder
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResult
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowRoles
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowSort
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowStatus
import de.codecentric.centerdevice.base.android.domain.model.workflow.replaceIdsWithUsers
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import de.codecentric.centerdevice.base.android.domain.repository.UsersRepository
import de.codecentric.centerdevice.base.android.domain.repository.WorkflowRepository
import io.reactivex.Single
import io.reactivex.functions.Function3
import javax.inject.Inject

class GetWorkflows @Inject constructor(
        private val workflowRepository: WorkflowRepository,
        private val usersRepository: UsersRepository,
        private val tenantsRepository: TenantsRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : SingleUseCase<List<WorkflowResponseDomain>, GetWorkflows.Params>(threadExecutor, postExecutionThread) {

    /**
     * Single.zip waits for every source; firstOrError errors if the users source completes without
     * emitting, and singleOrError errors unless the active user id source emits exactly one value.
     */
    override fun buildUseCaseSingle(params: Params?): Single<List<WorkflowResponseDomain>> {
        return if (params != null) {
            Single.zip(
                    workflowRepository.getWorkflows(
                            params.documentId,
                            params.role,
                            params.status,
                            params.result,
                            params.sort,
                            params.order,
                            params.includeDocumentVisibility),
                    usersRepository.allUsers().firstOrError(),
                    tenantsRepository.currentActiveUserId.singleOrError(),
                    Function3 { workflows: List<WorkflowResponseDomain>, users: List<UserDomain>, currentUserId: String -> transformWorkflows(workflows, users, currentUserId) })
        } else {
            // A null params argument yields a failed Single instead of a thrown exception, so the
            // caller receives it through its error path.
            Single.error(Exception("params could not be null"))
        }
    }

    private fun transformWorkflows(workflows: List<WorkflowResponseDomain>,
                                   users: List<UserDomain>,
                                   currentUserId: String): List<WorkflowResponseDomain> {
        // currentUserId is set after the mapping, so it lands on the objects that
        // replaceIdsWithUsers returned, which are the ones emitted; an empty workflow list yields
        // an empty result.
        return workflows.map { workflow: WorkflowResponseDomain ->
            workflow.replaceIdsWithUsers(users)
        }.onEach { it.currentUserId = currentUserId }
    }

    class Params constructor(
            val documentId: String,
            val role: WorkflowRoles,
            val status: WorkflowStatus,
            val result: WorkflowResult,
            val sort: WorkflowSort,
            val order: WorkflowOrder,
            val includeDocumentVisibility: Boolean
    ) {
        /**
         * This empty companion object makes Params.Companion available as a receiver for extension
         * functions.
         */
        companion object
    }
}
