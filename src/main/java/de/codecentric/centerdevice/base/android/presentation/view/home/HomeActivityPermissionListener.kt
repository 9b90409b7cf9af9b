/*
 * A function object that, whatever permission it is invoked with, asks the home activity to open
 * its settings screen.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home

import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission

class HomeActivityPermissionListener(
    private val permission: AppPermission,
    private val activity: HomeActivity,
) : (AppPermission) -> Unit {

    override fun invoke(permission: AppPermission) {
        activity.openSettingsScreen()
    }
}
