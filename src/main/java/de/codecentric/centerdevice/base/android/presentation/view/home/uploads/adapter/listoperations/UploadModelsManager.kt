/*
 * Turns a stored list of uploads into the flat row list for the uploads screen. updateUploadsWith
 * and remove change the stored list. getItemsForRecyclerView sorts it, puts unfinished uploads
 * first under one header, then finished ones under headers from the section manager, whose memory
 * is cleared on each build.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations

import android.content.Context
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel

class UploadModelsManager(val context: Context, private val sectionManagerSource: SectionHeaderItemManager<in DocumentUploadsModel>) {

    private val uploadList: MutableList<DocumentUploadsModel> = mutableListOf()

    /**
     * The unchecked cast lets the in-projected manager be called with uploads.
     */
    @Suppress("UNCHECKED_CAST")
    val sectionManager : SectionHeaderItemManager<DocumentUploadsModel>
        get() = sectionManagerSource as SectionHeaderItemManager<DocumentUploadsModel>

    /**
     * Returns the backing list itself, so it reflects later sorting and updates.
     */
    val uploads : List<DocumentUploadsModel>
        get() = uploadList

    fun removeAllUploads(){
        uploadList.clear()
        sectionManager.removeAllSections()
    }

    fun updateUploadsWith(uploadsList: List<DocumentUploadsModel>) {
        uploadList.clear()
        uploadList.addAll(uploadsList)
    }

    fun remove(uploadId: String) {
        uploadList.removeAll { it.documentId == uploadId }
    }

    fun getItemsForRecyclerView() : List<BaseRecyclerViewModel> {
        val list = mutableListOf<BaseRecyclerViewModel>()
        sectionManager.removeAllSections()

        if (uploadList.size > 1) {
            // Sorts the stored list in place, newest scheduleDate first; null dates go last.
            uploadList.sortByDescending { it.scheduleDate }
        }

        if(uploadList.any { !it.isUploaded() }){
            list.add(HeaderSectionViewModel(context.getString(R.string.currently_uploading)))
        }
        list.addAll(uploadList.filter { !it.isUploaded() })
        // Example: pending A and finished B and C that share a section key give [uploading header,
        // A, header, B, C].
        uploadList.forEach({
            if(it.isUploaded()) {
                if (!sectionManager.isThereExistingSectionFor(it)) {
                    list.add(sectionManager.createSectionViewModelFor(it))
                }
                list.add(it)
            }
        })
        return list
    }
}
