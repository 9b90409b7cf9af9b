/*
 * Wraps the repository call that stores deep-link settings in a use case, so callers get a
 * Completable that is built only when a settings object is supplied.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import io.reactivex.Completable
import javax.inject.Inject

class ApplyDeepLinkSettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<DeepLinkSettings>(threadExecutor, postExecutionThread) {

    /**
     * A null params yields a Completable that fails with IllegalStateException when subscribed,
     * rather than throwing here; a non-null value gets the repository's own Completable, returned
     * unchanged.
     */
    override fun buildUseCaseObservable(params: DeepLinkSettings?): Completable = params?.let {
        settingsRepository.applyDeepLinkSettings(params)
    } ?: Completable.error(IllegalStateException("DeepLinkSettings object mustn't be null"))
}
