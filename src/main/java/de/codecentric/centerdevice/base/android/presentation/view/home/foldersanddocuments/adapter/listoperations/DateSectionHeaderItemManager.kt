/*
 * Groups documents under date headers for a list by remembering which date strings already have a
 * header. A caller walking documents in sorted order asks isThereExistingSectionFor first, and
 * calls createSectionViewModelFor only when the answer is no; that call records the key and
 * returns the header. removeAllSections must run before each new pass, or every key from the last
 * pass counts as already present and no headers are made.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.model.getDate
import de.codecentric.centerdevice.base.android.presentation.util.getDateString
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import java.util.Date

class DateSectionHeaderItemManager : SectionHeaderItemManager<DocumentModel> {

    /**
     * Keys are the strings from getDateString, so documents whose dates give equal strings share
     * one header.
     */
    private val documentDateSections = mutableSetOf<String>()

    override fun isThereExistingSectionFor(item: DocumentModel): Boolean {
        return documentDateSections.contains(getSectionBy(item.versionDate))
    }

    fun addSectionFor(item: DocumentModel){
        documentDateSections.add(getSectionBy(item.versionDate))
    }

    override fun createSectionViewModelFor(item: DocumentModel): BaseRecyclerViewModel {
        addSectionFor(item)
        return HeaderSectionViewModel(getSectionBy(item.versionDate))
    }

    override fun removeAllSections() {
        documentDateSections.clear()
    }

    /**
     * A null versionDate maps to the empty string, so all documents without a date share one
     * header with empty text.
     */
    private fun getSectionBy(date: Date?): String {
        return date?.let {
            it.getDateString()
        } ?: ""
    }
}
