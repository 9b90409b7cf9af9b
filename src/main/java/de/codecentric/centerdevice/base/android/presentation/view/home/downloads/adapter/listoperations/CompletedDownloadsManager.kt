/*
 * Holds the completed downloads and turns them into a flat list of recycler view rows, newest
 * first, with a header before the first document of each section. Header tracking is delegated to
 * the injected SectionHeaderItemManager, whose sections are cleared at the start of every build
 * and on reset, so headers are worked out again on each call.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager

class CompletedDownloadsManager(private val sectionManager: SectionHeaderItemManager<DocumentModel>) {

    private val downloads: MutableList<DocumentModel> = mutableListOf()
    private val selected: MutableList<DocumentModel> = mutableListOf()

    fun updateCompletedDownloadsWith(newDownloads: List<DocumentModel>) {
        // An empty update goes through reset, so it also clears the selection and the section
        // manager's headers.
        if (newDownloads.isEmpty()) {
            reset()
        } else {
            downloads.clear()
            downloads.addAll(newDownloads)
        }
    }

    fun getItemsForRecyclerView(): List<BaseRecyclerViewModel> {
        val items = mutableListOf<BaseRecyclerViewModel>()
        // Without this clear, sections recorded in an earlier call would make
        // isThereExistingSectionFor return true and no header would be emitted.
        sectionManager.removeAllSections()

        // Newest downloads first, with a header before the first item of each date section
        downloads.sortedByDescending { it.downloadCompletedDate }.forEach { doc ->
            if (!sectionManager.isThereExistingSectionFor(doc)) {
                items.add(sectionManager.createSectionViewModelFor(doc))
            }
            items.add(doc)
        }

        return items
    }

    fun reset() {
        downloads.clear()
        selected.clear()
        sectionManager.removeAllSections()
    }
}
