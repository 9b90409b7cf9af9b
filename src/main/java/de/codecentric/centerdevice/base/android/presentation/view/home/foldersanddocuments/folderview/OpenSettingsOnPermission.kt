/*
 * Permission callback that asks the held FolderFragment to open its settings screen, whichever
 * AppPermission it is given.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.folderview

import de.codecentric.centerdevice.base.android.presentation.manager.permissions.AppPermission

class OpenSettingsOnPermission(
        private val permission: AppPermission,
        private val fragment: FolderFragment
) : (AppPermission) -> Unit {
    override fun invoke(it: AppPermission) = fragment.openSettingsScreen()
}
