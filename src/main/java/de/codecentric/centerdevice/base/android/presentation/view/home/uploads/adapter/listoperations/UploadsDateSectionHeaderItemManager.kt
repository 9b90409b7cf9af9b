/*
 * Groups uploads into sections keyed by the date string of their scheduleDate, and remembers which
 * dates already have a header. Creating a header records its date, the existence check looks that
 * date up, and removeAllSections empties the set before each new pass over the list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.util.getDateString
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import java.util.Date

class UploadsDateSectionHeaderItemManager : SectionHeaderItemManager<DocumentUploadsModel> {

    /**
     * Date strings that already have a header; being a set, it keeps each date once.
     */
    private val uploadDateSections : MutableSet<String> = mutableSetOf()

    override fun isThereExistingSectionFor(item: DocumentUploadsModel): Boolean {
        return uploadDateSections.contains(getSectionBy(item.scheduleDate))
    }

    fun addSectionFor(item: DocumentUploadsModel) {
        uploadDateSections.add(getSectionBy(item.scheduleDate))
    }

    override fun createSectionViewModelFor(item: DocumentUploadsModel): BaseRecyclerViewModel {
        addSectionFor(item)
        return HeaderSectionViewModel(getSectionBy(item.scheduleDate))
    }

    override fun removeAllSections() {
        uploadDateSections.clear()
    }

    /**
     * A null scheduleDate makes the !! throw NullPointerException, so every upload reaching this
     * manager needs a date.
     */
    private fun getSectionBy(date: Date?) : String {
        return date?.getDateString()!!
    }

}
