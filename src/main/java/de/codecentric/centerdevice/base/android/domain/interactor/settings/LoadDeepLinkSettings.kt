/*
 * Fetches the saved deep-link settings from the settings repository as a single-value use case.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import io.reactivex.Single
import javax.inject.Inject

class LoadDeepLinkSettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<DeepLinkSettings, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Params is typed Unit and never read, so null and Unit behave the same; the result and any
     * failure come straight from the repository's Single.
     */
    override fun buildUseCaseSingle(params: Unit?): Single<DeepLinkSettings> =
        settingsRepository.getDeepLinkSettings()
}
