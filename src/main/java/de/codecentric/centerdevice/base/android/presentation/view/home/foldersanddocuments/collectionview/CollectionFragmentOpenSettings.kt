/*
 * Permission callback that ignores the permission it receives and opens the settings screen of the
 * given CollectionFragment.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.collectionview

import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission

class CollectionFragmentOpenSettings(
    private val permission: AppPermission,
    private val fragment: CollectionFragment
) : (AppPermission) -> Unit {
    override fun invoke(permission: AppPermission) {
        fragment.openSettingsScreen()
    }
}
