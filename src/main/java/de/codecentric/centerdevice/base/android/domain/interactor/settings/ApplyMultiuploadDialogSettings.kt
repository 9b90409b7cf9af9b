/*
 * Stores the multi-upload dialog setting through the settings repository as a Completable use
 * case.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * The injected executor and post-execution thread go straight to the base class; only the settings
 * repository is kept here.
 */
class ApplyMultiuploadDialogSettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<MultiuploadDialogSetting>(threadExecutor, postExecutionThread) {

    /**
     * Null params produce an IllegalStateException error on subscription and never reach the
     * repository; a non-null setting is passed through as is.
     */
    override fun buildUseCaseObservable(params: MultiuploadDialogSetting?): Completable = params?.let {
        settingsRepository.applyMultiuploadDialogSettings(params)
    } ?: Completable.error(IllegalStateException("DeepLinkSettings object mustn't be null"))
}
