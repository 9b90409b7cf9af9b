/*
 * Saves and loads user settings in SharedPreferences, with one key per setting. Each apply method
 * opens an editor, writes the fields of the given entity and calls apply(). Each get method reads
 * the same key back into a new entity, and a default is used when the key is absent. The sort mode
 * is the one setting that comes in as a response object and goes out as an entity holding that
 * response's string form.
 */
package de.codecentric.centerdevice.base.android.data.cache.settings

import android.content.SharedPreferences
import android.util.Log

import de.codecentric.centerdevice.base.android.data.net.restresponses.settingsResponse.DocumentSortModeResponse
import javax.inject.Inject

class SettingsCacheImpl @Inject constructor(settingsStorage: SharedPreferences) : SettingsCache {

    companion object {
        /**
         * The stored values live under these key strings, so renaming a key makes previously saved
         * values unreachable.
         */
        private const val WORKFLOW_SETTING_VISIBILITY_KEY = "workflow_s3t1ng_visibility_k3y"
        private const val WORKFLOW_SETTING_CONFIRMATION_MODE_KEY = "workflow_s3t1ng_confirmation_mode_k3y"
        private const val WORKFLOW_SETTING_SHARE_WITH_OTHERS_KEY = "workflow_s3t1ng_share_with_others_k3y"
        private const val MULTIUPLOAD_DIALOG_SETTING_KEY = "multiupolad_s3t1ng_k3y"
        private const val DEEP_LINK_SETTING_KEY = "d33p_l1nk_s3t1ng_k3y"
        private const val SEARCH_HISTORY_KEY ="s3arch_h1st0ry_k3y"
        private const val DOCUMENTDATE_MODE_KEY="document_date_mode_key"
        private const val DOCUMENTSORT_MODE_KEY="document_sort_mode_key"
    }

    private val settingsStorage = settingsStorage

    override fun applyWorklfowSettings(workflowSettings: WorkflowSettingsEntity) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a get that follows already sees the new values.
        settingsStorage.edit()
                .putString(WORKFLOW_SETTING_VISIBILITY_KEY, workflowSettings.visibility)
                .putString(WORKFLOW_SETTING_CONFIRMATION_MODE_KEY, workflowSettings.confirmationMode)
                .putBoolean(WORKFLOW_SETTING_SHARE_WITH_OTHERS_KEY, workflowSettings.shareWithOthers)
                .apply()
    }

    override fun getWorkfowSettings(): WorkflowSettingsEntity {
        return WorkflowSettingsEntity(
                confirmationMode = settingsStorage.getString(WORKFLOW_SETTING_CONFIRMATION_MODE_KEY, "") ?: "",
                shareWithOthers = settingsStorage.getBoolean(WORKFLOW_SETTING_SHARE_WITH_OTHERS_KEY, false),
                visibility = settingsStorage.getString(WORKFLOW_SETTING_VISIBILITY_KEY, "") ?: ""
        )
    }

    override fun applyMultiUploadSettings(multiuploadSettingsEntity: MultiuploadSettingsEntity) {
        settingsStorage.edit()
                .putBoolean(MULTIUPLOAD_DIALOG_SETTING_KEY, multiuploadSettingsEntity.isEnabled)
                .apply()
    }

    override fun getMultiuploadDialogSettings(): MultiuploadSettingsEntity {
        // A missing key counts as enabled. Deep link and search history also default to true,
        // while document date mode defaults to false.
        return MultiuploadSettingsEntity(settingsStorage.getBoolean(MULTIUPLOAD_DIALOG_SETTING_KEY, true))
    }

    override fun applyDeepLinkSettings(deepLinkSettingsEntity: DeepLinkSettingsEntity) {
        settingsStorage.edit()
                .putBoolean(DEEP_LINK_SETTING_KEY, deepLinkSettingsEntity.isEnabled)
                .apply()
    }

    override fun getDeepLinkSettings(): DeepLinkSettingsEntity {
        return DeepLinkSettingsEntity(settingsStorage.getBoolean(DEEP_LINK_SETTING_KEY, true))
    }

    override fun applySearchHistorySettings(searchHistorySettings: SearchHistorySettingsEntity) {
        settingsStorage.edit()
                .putBoolean(SEARCH_HISTORY_KEY, searchHistorySettings.isEnabled)
                .apply()
    }

    override fun applyDocumentDateModeSettings(documentDateModeModeSettings: DocumentDateModeSettingsEntity) {
        settingsStorage.edit()
                .putBoolean(DOCUMENTDATE_MODE_KEY, documentDateModeModeSettings.isEnabled)
                .apply()
    }

    override fun applyDocumentSortModeSettings(documentSortResponse: DocumentSortModeResponse) {
        Log.d("EXAMPLE", "RESULT: ${documentSortResponse.toString()}")
        // Stores whatever toString() of the response yields, and getDocumentSortModeSetings
        // returns that text unchanged.
        settingsStorage.edit()
                .putString(DOCUMENTSORT_MODE_KEY, documentSortResponse.toString())
                .apply()

    }

    override fun getDocumentDateModeSettings(): DocumentDateModeSettingsEntity {
        return DocumentDateModeSettingsEntity(settingsStorage.getBoolean(DOCUMENTDATE_MODE_KEY, false))
    }

    override fun getDocumentSortModeSetings(): DocumentSortModeSettingsEntity {
        return DocumentSortModeSettingsEntity(settingsStorage.getString(DOCUMENTSORT_MODE_KEY, "") ?: "")
    }

    override fun getSearchHistorySetting(): SearchHistorySettingsEntity {
        return SearchHistorySettingsEntity(settingsStorage.getBoolean(SEARCH_HISTORY_KEY, true))
    }
}
