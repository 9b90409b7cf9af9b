/*
 * Serves settings from the local SettingsCache for use while offline, as one SettingDataStore
 * implementation. Getters wrap the cached entity in a Single. Apply methods copy the incoming
 * request or domain model into a cache entity and write it inside Completable.fromCallable, so the
 * write runs only once the Completable is subscribed. Favorites cannot be read or written here:
 * both favorites calls always end with a NetworkConnectionException.
 */
package de.codecentric.centerdevice.base.android.data.repository.settingsdatasource

import de.codecentric.centerdevice.base.android.data.cache.settings.DeepLinkSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.DocumentDateModeSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.DocumentSortModeSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.FavoritesEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.MultiuploadSettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.SearchHistorySettingsEntity
import de.codecentric.centerdevice.base.android.data.cache.settings.SettingsCache
import de.codecentric.centerdevice.base.android.data.cache.settings.WorkflowSettingsEntity
import de.codecentric.centerdevice.base.android.data.exception.NetworkConnectionException
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.WorkflowSettingsRequest
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.FavoritesResponse
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Offline strategy for the settings data store.
 */
class LocalSettingsDataStore(private val settingsCache: SettingsCache) : SettingDataStore {

    /** {@link SettingDataStore#getWorkflowSettings()}  */
    override fun getWorkflowSettings(): Single<WorkflowSettingsEntity> {
        // Single.just reads the cache property when this method is called, not when the Single is
        // subscribed, so a late subscriber gets the value as of the call.
        return Single.just(settingsCache.workfowSettings)
    }

    override fun getGetFavorites(): Single<FavoritesResponse> {
        // The error is delivered to the subscriber through onError; nothing is thrown from this
        // method itself.
        return Single.error(NetworkConnectionException("Favorites could not be obtained while app is offline"))
    }

    override fun applyWorkflowSettings(userId: String,
            workflowSettingsRequest: WorkflowSettingsRequest): Completable {
        // The cache write is deferred until subscription; an exception thrown by the cache reaches
        // the subscriber as onError rather than the caller.
        return Completable.fromCallable {
            // Copies the confirmation mode, share-with-others flag and visibility from the request
            // into the entity that is cached.
            val workflowSettingsEntity = WorkflowSettingsEntity(workflowSettingsRequest.confirmationMode,
                    workflowSettingsRequest.shareWithOthers,
                    workflowSettingsRequest.visibility)
            settingsCache.applyWorklfowSettings(workflowSettingsEntity)
        }
    }

    /**
     * Like the other getters, this returns whatever entity the cache holds at call time, with no
     * network fallback.
     */
    override fun getSearchHistorySetting(): Single<SearchHistorySettingsEntity> {
        return Single.just(settingsCache.searchHistorySetting)
    }

    override fun applySearchHistorySettings(userId: String,
            searchHistorySetting: SearchHistorySetting): Completable {
        return Completable.fromCallable {
            // Only the enabled flag is carried over from the domain setting into the cached
            // entity.
            val searchHistorySettingEntity = SearchHistorySettingsEntity(
                    searchHistorySetting.isEnabled)

            settingsCache.applySearchHistorySettings(searchHistorySettingEntity)
        }
    }

    /**
     * Fails on every call, so the given favorites are never written to the cache while offline.
     */
    override fun setFavorites(userId: String, favoritesEntity: FavoritesEntity): Completable {
        return Completable.error(
                NetworkConnectionException("Favorites could not be updated while app is offline"))
    }

    override fun getMultiUploadDialogSetting(): Single<MultiuploadSettingsEntity> {
        return Single.just(settingsCache.multiuploadDialogSettings)
    }

    override fun applyMultiUploadDialogSettings(multiUploadDialogSetting: MultiuploadDialogSetting): Completable {
        // Deferred in the same way as the other apply methods: the entity is built and stored only
        // when subscribed.
        return Completable.fromCallable {
            val multiuploadSettingsEntity = MultiuploadSettingsEntity(
                    multiUploadDialogSetting.isEnabled)

            settingsCache.applyMultiUploadSettings(multiuploadSettingsEntity)
        }
    }

    override fun getDeepLinkSettings(): Single<DeepLinkSettingsEntity> {
        return Single.just(settingsCache.deepLinkSettings)
    }

    override fun getDocumentDateModeSettings(): Single<DocumentDateModeSettingsEntity> {
        return Single.just(settingsCache.documentDateModeSettings)
    }

    override fun getDocumentSortModeSettings(): Single<DocumentSortModeSettingsEntity> {
        return Single.just(settingsCache.documentSortModeSetings)
    }

    /**
     * Stores only the enabled flag of the deep link settings, again once the returned Completable
     * is subscribed.
     */
    override fun applyDeepLinkSettings(deepLinkSettings: DeepLinkSettings): Completable {
        return Completable.fromCallable {
            val deepLinkSettingsEntity = DeepLinkSettingsEntity(deepLinkSettings.isEnabled)
            settingsCache.applyDeepLinkSettings(deepLinkSettingsEntity)
        }
    }
}
