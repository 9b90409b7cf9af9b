/*
 * Saves the search-history setting for the active user and, once that save completes, clears
 * stored history when the setting is disabled. The user id comes from the tenants repository and
 * is fed into the settings repository call, so the save cannot start before the id is known.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.settings

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.CompletableUseCase
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting
import de.codecentric.centerdevice.base.android.domain.repository.SearchHistoryRepository
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository
import de.codecentric.centerdevice.base.android.domain.repository.TenantsRepository
import io.reactivex.Completable
import javax.inject.Inject

class ApplySearchHistorySetting @Inject constructor(
    private val tenantsRepository: TenantsRepository,
    private val settingsRepository: SettingsRepository,
    private val searchHistoryRepository: SearchHistoryRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<SearchHistorySetting>(threadExecutor, postExecutionThread) {

    /**
     * Order matters here: doOnComplete runs only after the save succeeds, so a failed user lookup
     * or a failed save leaves history untouched. Null params fail with IllegalStateException when
     * subscribed.
     */
    override fun buildUseCaseObservable(params: SearchHistorySetting?): Completable = params?.let {
        tenantsRepository.getCurrentActiveUserId()
            .flatMapCompletable { userId ->
                settingsRepository.applySearchHistorySetting(userId, it)
            }.doOnComplete {
                clearSearchHistoryIfItsDisabled(params)
            }

    } ?: Completable.error(IllegalStateException("DeepLinkSettings object mustn't be null"))

    /**
     * Runs as a side effect after completion; an enabled setting leaves history as it is.
     */
    private fun clearSearchHistoryIfItsDisabled(params: SearchHistorySetting) {
        if (!params.isEnabled) {
            searchHistoryRepository.clearSearchHistory()
        }
    }
}
