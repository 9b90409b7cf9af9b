/*
 * Maps the settings data store to domain models. Each getter creates a store from the factory,
 * reads one settings entity stream and maps it into its domain type. Each apply or set method
 * either converts domain values into request or entity objects or passes them straight through to
 * the store's write calls. getSettings zips three of the getters into a single SettingsDomain, and
 * each of those getters creates its own store.
 */
package de.codecentric.centerdevice.base.android.data.repository

import de.codecentric.centerdevice.base.android.data.cache.settings.FavoritesEntity
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.WorkflowSettingsRequest
import de.codecentric.centerdevice.base.android.data.repository.settingsdatasource.SettingDataStoreFactory
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.DocumentDateModeSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.DocumentSortModeSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.Favorites
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting
import de.codecentric.centerdevice.base.android.domain.model.settings.SettingsDomain
import de.codecentric.centerdevice.base.android.domain.model.settings.WorkflowSetting
import de.codecentric.centerdevice.base.android.domain.repository.SettingsRepository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function3
import javax.inject.Inject

class SettingsDataRepository @Inject constructor(private val dataStoreFactory: SettingDataStoreFactory) : SettingsRepository {
    /**
     * This method has no override, so it is not part of SettingsRepository; getSettings uses it.
     * The confirmationMode, shareWithOthers and visibility fields are copied one by one.
     */
    fun getWorkflowSetting(): Single<WorkflowSetting> {
        return dataStoreFactory.create()
                .workflowSettings.map { WorkflowSetting(it.confirmationMode, it.shareWithOthers, it.visibility) }
    }

    override fun getFavorites(): Single<Favorites> {
        return dataStoreFactory.create()
                .getFavorites.map { Favorites(it.favorites!!.collections, it.favorites!!.folders) }
    }

    /**
     * The domain setting is rebuilt as a WorkflowSettingsRequest with the same three fields. It is
     * sent together with userId.
     */
    override fun applyWorkflowSettings(userId: String, workflowSettingsRequest: WorkflowSetting): Completable {
        return dataStoreFactory.create().applyWorkflowSettings(
                userId,
                WorkflowSettingsRequest(
                        workflowSettingsRequest.confirmationMode, workflowSettingsRequest.shareWithOthers, workflowSettingsRequest.visibility))
    }

    override fun getSearchHistorySetting(): Single<SearchHistorySetting> {
        return dataStoreFactory.create()
                .searchHistorySetting.map { SearchHistorySetting(it.isEnabled) }
    }

    /**
     * The domain object is handed to the store without any conversion.
     */
    override fun applySearchHistorySetting(userId: String, searchHistorySetting: SearchHistorySetting): Completable {
        return dataStoreFactory.create().applySearchHistorySettings(
                userId, searchHistorySetting)
    }

    override fun getMultiuploadDialogSettings(): Single<MultiuploadDialogSetting> {
        // MultiuploadDialogSetting.from builds the domain value from the stored isEnabled flag.
        // The deep-link and date-mode getters below follow the same pattern.
        return dataStoreFactory.create()
                .multiUploadDialogSetting.map { MultiuploadDialogSetting.from(it.isEnabled) }
    }

    override fun getDeepLinkSettings(): Single<DeepLinkSettings> {
        return dataStoreFactory.create()
                .deepLinkSettings.map { DeepLinkSettings.from(it.isEnabled) }
    }

    override fun getDocumentDateModeSettings(): Single<DocumentDateModeSettings> {
        return dataStoreFactory.create()
                .documentDateModeSettings.map { DocumentDateModeSettings.from(it.isEnabled) }
    }

    override fun getDocumentSortModeSettings(): Single<DocumentSortModeSettings> {
        // Unlike the other getters, this one maps from documentSortSettings instead of an
        // isEnabled flag.
        return dataStoreFactory.create()
                .documentSortModeSettings.map { DocumentSortModeSettings.from(it.documentSortSettings) }
    }

    /**
     * Deep-link and multi-upload settings are applied without a userId, unlike the workflow,
     * search-history and favorites writes.
     */
    override fun applyDeepLinkSettings(deepLinkSettings: DeepLinkSettings): Completable {
        return dataStoreFactory.create().applyDeepLinkSettings(deepLinkSettings)
    }

    override fun applyMultiuploadDialogSettings(multiuploadDialogSetting: MultiuploadDialogSetting): Completable {
        return dataStoreFactory.create().applyMultiUploadDialogSettings(multiuploadDialogSetting)
    }

    /**
     * Single.zip subscribes to all three sources and emits once each has emitted. If any of them
     * fails, the combined Single fails and the combiner never runs. For example, deep link true,
     * history false and workflow w give SettingsDomain(isDeepLinkEnabled = true, useSearchHistory
     * = false, workflowSettings = w).
     */
    override fun getSettings(): Single<SettingsDomain> {
        return Single.zip(
                getDeepLinkSettings(),
                getSearchHistorySetting(),
                getWorkflowSetting(),
                Function3<DeepLinkSettings, SearchHistorySetting, WorkflowSetting, SettingsDomain>
                { deepLinkSetting, searchHistorySetting, workflowSetting ->
                    SettingsDomain(
                            isDeepLinkEnabled = deepLinkSetting.isEnabled,
                            useSearchHistory = searchHistorySetting.isEnabled,
                            workflowSettings = workflowSetting)
                })
    }

    override fun setFavorites(userId: String, collections: List<String>, folders: List<String>): Completable {
        // The lists are wrapped in the order collections then folders, the same order in which
        // getFavorites reads them back.
        return dataStoreFactory.create().setFavorites(userId, FavoritesEntity(collections, folders))
    }
}
