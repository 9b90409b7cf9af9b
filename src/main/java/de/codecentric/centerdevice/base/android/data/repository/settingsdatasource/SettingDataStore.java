/*
 * Reads and writes for each kind of user setting. Each getter returns a Single holding one stored
 * value, and each apply or set method returns a Completable that only signals success or an error.
 * The workflow, favorites and search history writes take a userId, while the multi-upload and deep
 * link writes do not. Document date mode and sort mode settings are only read here.
 */
package de.codecentric.centerdevice.base.android.data.repository.settingsdatasource;

import de.codecentric.centerdevice.base.android.data.cache.settings.DeepLinkSettingsEntity;
import de.codecentric.centerdevice.base.android.data.cache.settings.DocumentDateModeSettingsEntity;
import de.codecentric.centerdevice.base.android.data.cache.settings.DocumentSortModeSettingsEntity;
import de.codecentric.centerdevice.base.android.data.cache.settings.FavoritesEntity;
import de.codecentric.centerdevice.base.android.data.cache.settings.MultiuploadSettingsEntity;
import de.codecentric.centerdevice.base.android.data.cache.settings.SearchHistorySettingsEntity;
import de.codecentric.centerdevice.base.android.data.cache.settings.WorkflowSettingsEntity;
import de.codecentric.centerdevice.base.android.data.net.restrequests.settings.WorkflowSettingsRequest;
import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.FavoritesResponse;
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings;
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting;
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Interface that represents a data store from where the user's settings are retrieved.
 * Java, so callers may read the getters as properties (workflowSettings, getFavorites, ...).
 */
public interface SettingDataStore {

    Single<WorkflowSettingsEntity> getWorkflowSettings();

    Completable applyWorkflowSettings(String userId, WorkflowSettingsRequest workflowSettingsRequest);

    /**
     * Unlike the other getters, this one returns the FavoritesResponse reply type, while
     * setFavorites takes a FavoritesEntity.
     */
    Single<FavoritesResponse> getGetFavorites();

    Completable setFavorites(String userId, FavoritesEntity favoritesEntity);

    Single<DocumentDateModeSettingsEntity> getDocumentDateModeSettings();

    Single<DocumentSortModeSettingsEntity> getDocumentSortModeSettings();

    Single<SearchHistorySettingsEntity> getSearchHistorySetting();

    /**
     * Writes take domain setting types here and for multi-upload and deep links, but a request
     * type for workflows and an entity for favorites.
     */
    Completable applySearchHistorySettings(String userId, SearchHistorySetting searchHistorySetting);

    Single<MultiuploadSettingsEntity> getMultiUploadDialogSetting();

    Completable applyMultiUploadDialogSettings(MultiuploadDialogSetting multiUploadDialogSetting);

    Single<DeepLinkSettingsEntity> getDeepLinkSettings();

    Completable applyDeepLinkSettings(DeepLinkSettings deepLinkSettings);
}
