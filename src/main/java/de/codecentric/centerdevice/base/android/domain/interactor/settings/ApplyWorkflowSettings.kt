/*
 * Stores a workflow setting under the currently active user by chaining the user-id lookup into
 * the settings repository's save.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.WorkflowSetting
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Both repositories are kept as fields, while the executor pair is only passed to the base use
 * case.
 */
class ApplyWorkflowSettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val tenantsRepository: TenantsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<WorkflowSetting>(threadExecutor, postExecutionThread) {

    /**
     * flatMapCompletable waits for the user id, then subscribes to the save; an error from either
     * step ends the Completable with that error. Null params skip both repositories and fail with
     * IllegalStateException when subscribed.
     */
    override fun buildUseCaseObservable(params: WorkflowSetting?): Completable = params?.let {
        tenantsRepository.getCurrentActiveUserId()
            .flatMapCompletable { userId ->
                settingsRepository.applyWorkflowSettings(userId, it)
            }
    } ?: Completable.error(IllegalStateException("WorkflowSetting object mustn't be null"))
}
