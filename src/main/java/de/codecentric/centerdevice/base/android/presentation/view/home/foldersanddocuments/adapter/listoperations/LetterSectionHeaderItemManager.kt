/*
 * Groups documents under headers keyed by the upper-cased first letter of their fileName, with the
 * same contract as the date grouping: ask isThereExistingSectionFor, and call
 * createSectionViewModelFor only on a miss. Headers are correct only when documents arrive ordered
 * by name, as they do under DocumentListManager's file-name sorts. removeAllSections clears the
 * remembered keys before each pass.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.util.getFirstLetterUpperCase
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel

class LetterSectionHeaderItemManager : SectionHeaderItemManager<DocumentModel> {

    /**
     * Holds one key for each letter that already has a header in the current pass.
     */
    private val documentLetterSections = mutableSetOf<String>()

    override fun isThereExistingSectionFor(item: DocumentModel): Boolean {
        return documentLetterSections.contains(getSectionBy(item.fileName))
    }

    fun addSectionFor(item: DocumentModel) {
        documentLetterSections.add(getSectionBy(item.fileName))
    }

    /**
     * Records the key before returning the header, so the next document with the same letter gets
     * no second header.
     */
    override fun createSectionViewModelFor(item: DocumentModel): BaseRecyclerViewModel {
        addSectionFor(item)
        return HeaderSectionViewModel(getSectionBy(item.fileName))
    }

    override fun removeAllSections() {
        documentLetterSections.clear()
    }

    /**
     * A null fileName falls into a section with an empty key.
     */
    private fun getSectionBy(string: String?): String {
        return string?.let { getFirstLetterUpperCase(it) } ?: ""
    }
}
