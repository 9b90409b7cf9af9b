/*
 * Holds folders and returns them sorted by lower-cased name for the list. updateFoldersWith
 * replaces the whole set, and addNewFolder appends without checking for duplicates.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.FolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel

class FolderListManager {

    private val folders = mutableListOf<FolderModel>()

    fun removeAllFolders(){
        folders.clear()
    }

    fun updateFoldersWith(foldersForUpdate: List<FolderModel>){
        folders.clear()
        folders.addAll(foldersForUpdate)
    }

    /**
     * Only the copy is sorted, so folders keeps insertion order. The cast holds because only
     * FolderModel instances are added, and lower-casing places "banana" before "Cherry".
     */
    fun getItemsForRecyclerView(): List<BaseRecyclerViewModel>{
        val items = mutableListOf<BaseRecyclerViewModel>()
        items.addAll(folders)
        if ((items.size) > 1) {
            items.sortWith(compareBy {
                val viewModel = it as FolderModel
                viewModel.name.lowercase()
            })
        }
        return items
    }

    fun addNewFolder(folderViewModel: FolderModel){
        folders.add(folderViewModel)
    }
}
