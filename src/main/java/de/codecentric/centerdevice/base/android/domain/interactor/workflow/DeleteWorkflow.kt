/*
 * Deletes a workflow by id through the workflow repository. The id must be stored with
 * setWorkflowId before execution, because the Void parameter of the Completable use case is
 * ignored. The result is the repository's Completable, or an error Completable when no id was set.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.workflow

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.repository.WorkflowRepository

import io.reactivex.Completable
import javax.inject.Inject

class DeleteWorkflow
@Inject constructor(private val workflowRepository: WorkflowRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread): CompletableUseCase<Void>(threadExecutor, postExecutionThread) {

    // Null until setWorkflowId runs. It is kept across executions, so a second run targets the
    // same workflow.
    private var workflowId: String? = null

    override fun buildUseCaseObservable(params: Void?): Completable {
        // let runs only for a non-null id. Otherwise the elvis branch returns a Completable that
        // fails with IllegalArgumentException, without calling the repository.
        return workflowId?.let {workflowRepository.deleteWorkflow(it)}
                ?: Completable.error(IllegalArgumentException("invalid parameters for request!!!"))
    }

    // Replaces any earlier id. Only the latest value is used by the next execution.
    fun setWorkflowId(workflowId: String) {
        this.workflowId = workflowId
    }
}
