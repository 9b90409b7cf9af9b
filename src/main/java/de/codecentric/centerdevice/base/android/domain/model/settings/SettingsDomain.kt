/*
 * Combines two boolean flags with the workflow settings into one value.
 */
package de.codecentric.centerdevice.base.android.domain.model.settings

data class SettingsDomain(
  val isDeepLinkEnabled: Boolean,
  val useSearchHistory: Boolean,
  val workflowSettings: WorkflowSetting
)
