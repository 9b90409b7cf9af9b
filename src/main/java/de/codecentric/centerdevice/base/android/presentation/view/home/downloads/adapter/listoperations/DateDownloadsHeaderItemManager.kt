/*
 * Records which date sections already have a header while a row list is built, keyed by the date
 * string of each document's completion date. Creating a header view model also records its
 * section, so a later document with the same string is reported as already covered;
 * removeAllSections empties the set before the next build.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.util.getDateString
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel

import java.util.Date

class DateDownloadsHeaderItemManager : SectionHeaderItemManager<DocumentModel> {

    val sections = mutableSetOf<String>()

    override fun isThereExistingSectionFor(item: DocumentModel): Boolean {
        // A document with no completion date gets no header of its own.
        val date = item.downloadCompletedDate ?: return true
        return sections.contains(getSectionBy(date))
    }

    fun addSectionFor(item: DocumentModel) {
        sections.add(getSectionBy(item.downloadCompletedDate))
    }

    override fun createSectionViewModelFor(item: DocumentModel): BaseRecyclerViewModel =
        addSectionFor(item).let { HeaderSectionViewModel(getSectionBy(item.downloadCompletedDate)) }

    override fun removeAllSections() {
        sections.clear()
    }

    /**
     * Callers must pass a non-null date, because the !! throws otherwise.
     */
    private fun getSectionBy(date: Date?): String {
        return date?.getDateString()!!
    }
}
