/*
 * Loads the available workflows together with the document date-mode and sort-mode settings and
 * hands them back as one result. The workflow call and the two settings reads run as one zipped
 * Single, so nothing is emitted until all three have succeeded. Threading comes from the
 * ThreadExecutor and PostExecutionThread passed to the SingleUseCase base class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.interactor.workflow.CheckWorkflowsSupport
import de.codecentric.centerdevice.base.android.domain.model.settings.DocumentDateModeSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.DocumentSortModeSettings
import de.codecentric.centerdevice.base.android.domain.model.workflow.WorkflowResponseDomain
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository

import io.reactivex.Single
import javax.inject.Inject

class LoadSortingAndWorkflowSettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val checkWorkflowsSupport: CheckWorkflowsSupport,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : SingleUseCase<Pair<List<WorkflowResponseDomain>, LoadSortingAndWorkflowSettings.SortSettings>, CheckWorkflowsSupport.Params?>(
    threadExecutor,
    postExecutionThread
) {
    /**
     * Groups the two settings values so the result is one Pair of the workflow list and a
     * SortSettings.
     */
    data class SortSettings(
        val documentDateModeSettings: DocumentDateModeSettings,
        val documentSortModeSettings: DocumentSortModeSettings
    )

    /**
     * Null params do not throw here; they produce a failing Single, so the error reaches the
     * subscriber like any other failure.
     */
    override fun buildUseCaseSingle(params: CheckWorkflowsSupport.Params?): Single<Pair<List<WorkflowResponseDomain>, SortSettings>> =
        params?.let {
            /**
             * Zip waits for one value from each of the three sources and combines them once; if
             * any source fails, the whole Single fails and no partial settings are delivered.
             */
            Single.zip(
                checkWorkflowsSupport(params),
                settingsRepository.documentDateModeSettings,
                settingsRepository.documentSortModeSettings
            ) { workflows, documentDateModeSettings, documentSortModeSettings ->
                Pair(
                    workflows,
                    SortSettings(documentDateModeSettings, documentSortModeSettings)
                )
            }
        } ?: Single.error(Exception("params could not be null"))
}
