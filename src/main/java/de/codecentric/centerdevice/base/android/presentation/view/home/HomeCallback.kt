/*
 * Declares the calls the home screens make back to their host: opening a collection or folder,
 * closing the screen, opening search, toolbar and view-switch updates, multi-select mode and
 * tenant status reactions.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.model.FolderModel

interface HomeCallback {
    fun onCollectionClick(collectionOrFolderModel: CollectionOrFolderModel)
    fun closeCurrentScreen()
    fun openSearchView(sourcePage: String, collectionId: String, folderId: String)
    fun updateToolbarText(text: String)
    fun updateSwitchViewItem(isVisible: Boolean)
    fun onFolderClick(folderModel: FolderModel)
    fun setMultiSelectMode(isInMultiSelectMode: Boolean)
    fun onTenantBlocked()
    fun onTenantMFAEnforced()
    fun onTenantExpired()
}
