/*
 * Reads the search-history setting from the settings repository as a Single, with no input needed.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import io.reactivex.Single
import javax.inject.Inject

class GetSearchHistorySettings @Inject constructor(
    private val settingsRepository: SettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<SearchHistorySetting, Void?>(threadExecutor, postExecutionThread) {

    /**
     * The params value is ignored, so callers may pass null; the repository's Single is returned
     * as is, so any error it emits reaches the subscriber unchanged.
     */
    override fun buildUseCaseSingle(params: Void?): Single<SearchHistorySetting> =
        settingsRepository.getSearchHistorySetting()

}
