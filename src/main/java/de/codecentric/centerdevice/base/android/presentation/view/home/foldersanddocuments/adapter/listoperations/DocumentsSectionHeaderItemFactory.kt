package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.listoperations

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

/**
 * Picks the section headers of a document list for its sort order: one per first letter of the
 * file name when sorted by name, one per day otherwise. Each call to [create] gives a new manager
 * with no sections.
 */
class DocumentsSectionHeaderItemFactory(private val sortCriteria: SortCriteria = SortCriteria.VERSION_DATE_DESC) {

    fun create(): SectionHeaderItemManager<DocumentModel> = when (sortCriteria) {
        SortCriteria.FILENAME_ASC, SortCriteria.FILENAME_DESC -> LetterSectionHeaderItemManager()
        else -> DateSectionHeaderItemManager()
    }
}
