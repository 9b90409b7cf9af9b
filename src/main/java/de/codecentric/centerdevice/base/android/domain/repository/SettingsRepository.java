/*
 * Declares reading and writing of user settings. Getters return a Single with one value or an
 * error, while apply and set methods return a Completable that only signals completion. Some
 * writes take a userId and some do not: applyWorkflowSettings, applySearchHistorySetting and
 * setFavorites name the user, but the deep link and multiupload dialog settings are applied
 * without one.
 */
package de.codecentric.centerdevice.base.android.domain.repository;

import java.util.List;

import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings;
import de.codecentric.centerdevice.base.android.domain.model.settings.DocumentDateModeSettings;
import de.codecentric.centerdevice.base.android.domain.model.settings.DocumentSortModeSettings;
import de.codecentric.centerdevice.base.android.domain.model.settings.Favorites;
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting;
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting;
import de.codecentric.centerdevice.base.android.domain.model.settings.SettingsDomain;
import de.codecentric.centerdevice.base.android.domain.model.settings.WorkflowSetting;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Interface that represents a Repository for Settings related data.
 * Java, so callers may read the getters as properties (favorites, searchHistorySetting, ...).
 */
public interface SettingsRepository {

    Single<Favorites> getFavorites();

    Completable applyWorkflowSettings(String userId, WorkflowSetting workflowSettingsRequest);

    Single<SearchHistorySetting> getSearchHistorySetting();

    Completable applySearchHistorySetting(String userId, SearchHistorySetting searchHistorySetting);

    Single<MultiuploadDialogSetting> getMultiuploadDialogSettings();

    Single<DeepLinkSettings> getDeepLinkSettings();

    Single<DocumentDateModeSettings> getDocumentDateModeSettings();

    Single<DocumentSortModeSettings> getDocumentSortModeSettings();

    Completable applyDeepLinkSettings(DeepLinkSettings deepLinkSettings);

    Completable applyMultiuploadDialogSettings(MultiuploadDialogSetting multiuploadDialogSetting);

    /**
     * Returns the whole SettingsDomain at once, alongside the per-setting getters above.
     */
    Single<SettingsDomain> getSettings();

    /**
     * Favorites are written as two separate id lists, collections first and then folders, although
     * getFavorites reads them back as one Favorites value.
     */
    Completable setFavorites(String userId, List<String> collections, List<String> folders);
}
