/*
 * Loads the whole settings model from the settings repository as one Single, without taking any
 * input.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.SettingsDomain
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import io.reactivex.Single
import javax.inject.Inject

class LoadSettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<SettingsDomain, Void?>(threadExecutor, postExecutionThread) {

    /**
     * Params is never read, so null is the expected argument; the repository's Single is returned
     * directly, so loading and its errors are defined there.
     */
    override fun buildUseCaseSingle(params: Void?): Single<SettingsDomain> =
        settingsRepository.getSettings()


}
