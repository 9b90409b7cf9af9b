/*
 * Turns the app's check-in activity alias on or off through PackageManager, following the flag in
 * DeepLinkSettings. applySettings builds the component name from the application context and hands
 * it to applyTo, which only picks the enabled or disabled state.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.settings

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import javax.inject.Inject

class DeepLinkController @Inject constructor(private val context: Context) {

    private val applicationContext: Context by lazy { context.applicationContext }

    /**
     * Appended to the package name, so for package "a.b" the component becomes
     * "a.b.CheckInActivityAlias".
     */
    private val deepLinkReceiver = ".CheckInActivityAlias"

    fun applySettings(deepLinkSettings: DeepLinkSettings) {
        // If packageManager is null, nothing is changed.
        applicationContext.packageManager?.let { manager ->
            val packageName = applicationContext.packageName
            applyTo(
                deepLinkSettings = deepLinkSettings,
                manager = manager,
                name = ComponentName(
                    packageName,
                    packageName + deepLinkReceiver
                )
            )
        }
    }

    private fun applyTo(deepLinkSettings: DeepLinkSettings, manager: PackageManager, name: ComponentName) {
        if (deepLinkSettings.isEnabled) {
            // DONT_KILL_APP keeps the app process running while the component state changes.
            manager.setComponentEnabledSetting(
                name,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        } else {
            manager.setComponentEnabledSetting(
                name,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }
}
