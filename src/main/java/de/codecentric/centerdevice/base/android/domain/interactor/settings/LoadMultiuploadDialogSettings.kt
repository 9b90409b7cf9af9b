/*
 * Reads the saved multi-upload dialog setting through the settings repository, exposed as a Single
 * use case.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import io.reactivex.Single
import javax.inject.Inject

class LoadMultiuploadDialogSettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<MultiuploadDialogSetting, Unit>(threadExecutor, postExecutionThread) {

    /**
     * No input is used: params is ignored whatever its value, and the repository's Single, with
     * its value or error, is returned untouched.
     */
    override fun buildUseCaseSingle(params: Unit?): Single<MultiuploadDialogSetting> =
        settingsRepository.getMultiuploadDialogSettings()
}
