/*
 * Declares storage for the user's settings as typed entities, with one getter and one apply method
 * for each settings group. Every apply method takes a settings entity except the document sort
 * mode one, which takes the server's DocumentSortModeResponse directly. Its getter still returns a
 * DocumentSortModeSettingsEntity.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings;

import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentSortModeResponse;

/**
 * The user's settings as last received from the server.
 */
public interface SettingsCache {

    WorkflowSettingsEntity getWorkfowSettings();

    void applyWorklfowSettings(WorkflowSettingsEntity workflowSettings);

    MultiuploadSettingsEntity getMultiuploadDialogSettings();

    void applyMultiUploadSettings(MultiuploadSettingsEntity multiuploadSettingsEntity);

    DeepLinkSettingsEntity getDeepLinkSettings();

    void applyDeepLinkSettings(DeepLinkSettingsEntity deepLinkSettingsEntity);

    SearchHistorySettingsEntity getSearchHistorySetting();

    void applySearchHistorySettings(SearchHistorySettingsEntity searchHistorySettings);

    DocumentDateModeSettingsEntity getDocumentDateModeSettings();

    void applyDocumentDateModeSettings(DocumentDateModeSettingsEntity documentDateModeModeSettings);

    DocumentSortModeSettingsEntity getDocumentSortModeSetings();

    void applyDocumentSortModeSettings(DocumentSortModeResponse documentSortResponse);
}
