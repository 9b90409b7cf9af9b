/*
 * Declares one callback per action of the folder menu, seven in all; each gets the FolderModel the
 * action applies to.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.bottomsheet

import de.codecentric.centerdevice.base.android.presentation.model.FolderModel

/**
 * The actions of the folder menu.
 */
interface BottomSheetFolderMenuCallback {
    /**
     * One callback serves both adding the folder to favorites and removing it.
     */
    fun onAddRemoveFolderFromFavorites(folderViewModel: FolderModel)

    fun onFolderMenuAddToCollection(folderViewModel: FolderModel)

    fun onFolderMenuCreateExternalLink(folderViewModel: FolderModel)

    fun onFolderMenuDelete(folderViewModel: FolderModel)

    fun onFolderMenuRename(folderViewModel: FolderModel)

    fun onFolderMenuSaveDelete(folderViewModel: FolderModel)

    fun onFolderMenuShare(folderViewModel: FolderModel)
}
