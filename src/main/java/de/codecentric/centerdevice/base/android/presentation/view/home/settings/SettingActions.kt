/*
 * Sealed set of actions the settings screen can emit; DeepLink and SearchHistory states carry a
 * string resource message with a per-state default, while MultiuploadDialog states are
 * payload-free singletons.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.settings

import de.centerdevice.android.R

sealed class SettingActions {
    sealed class DeepLink(val message: Int) : SettingActions() {
        class Enabled(message: Int = R.string.internal_link_setting_enabled) : DeepLink(message)
        class Disabled(message: Int = R.string.internal_link_setting_disabled) : DeepLink(message)
    }

    sealed class MultiuploadDialog : SettingActions() {
        object Enabled : MultiuploadDialog()
        object Disabled : MultiuploadDialog()
    }

    /**
     * Abstract rather than sealed, so subclasses can be declared outside this file.
     */
    abstract class WorkflowActions protected constructor() : SettingActions()

    sealed class SearchHistory(val message: Int) : SettingActions() {
        class Enabled(message: Int = R.string.search_history_setting_enabled) : SearchHistory(message)
        class Disable(message: Int = R.string.search_historv_setting_disabled) : SearchHistory(message)
    }
}
