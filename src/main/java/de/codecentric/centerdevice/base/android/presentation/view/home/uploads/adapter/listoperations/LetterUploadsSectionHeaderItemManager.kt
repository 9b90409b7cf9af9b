/*
 * Groups uploads into sections keyed by the first letter of their file name, and remembers which
 * letters already have a header. createSectionViewModelFor records the key and builds the header.
 * isThereExistingSectionFor looks the key up, and removeAllSections empties the set so that a new
 * pass starts with no headers.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.util.getFirstLetterUpperCase
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel

class LetterUploadsSectionHeaderItemManager : SectionHeaderItemManager<DocumentUploadsModel>{

    /**
     * Section keys that already have a header; being a set, it holds each letter once however many
     * uploads share it.
     */
    private val uploadSections : MutableSet<String> = mutableSetOf()

    override fun isThereExistingSectionFor(item: DocumentUploadsModel): Boolean {
        return uploadSections.contains(getSectionBy(item.fileName))
    }

    fun addSectionFor(item: DocumentUploadsModel) {
        uploadSections.add(getSectionBy(item.fileName))
    }

    override fun createSectionViewModelFor(item: DocumentUploadsModel): BaseRecyclerViewModel {
        addSectionFor(item)
        return HeaderSectionViewModel(getSectionBy(item.fileName))
    }

    override fun removeAllSections() {
        uploadSections.clear()
    }

    /**
     * All three public methods derive the key here, so they agree for a given item; a null
     * fileName makes the !! throw NullPointerException.
     */
    private fun getSectionBy(fileName: String?) : String {
        return fileName?.getFirstLetterUpperCase()!!
    }
}
