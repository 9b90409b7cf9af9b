/*
 * Chooses the section header manager for the uploads list from the criteria held in sortCriteria.
 * Version date orders give a date-keyed manager and file name orders give a letter-keyed one. Any
 * other criteria makes create throw RuntimeException.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager

class UploadsSectionHeaderItemFactory {

    private var sortCriteria : SortCriteria = SortCriteria.VERSION_DATE_DESC

    /**
     * Each call returns a new manager with an empty section set, so callers never share header
     * state.
     */
    fun create() : SectionHeaderItemManager<DocumentUploadsModel> {
        return when {
            isArrangedByVersionDate(sortCriteria) -> UploadsDateSectionHeaderItemManager()
            isArrangedByFilename(sortCriteria) -> LetterUploadsSectionHeaderItemManager()
            else -> throw RuntimeException("Not existing Section manager for $sortCriteria at ${UploadsSectionHeaderItemFactory::class.java.simpleName}")
        }
    }

    private fun isArrangedByFilename(criteria: SortCriteria): Boolean
            = criteria == SortCriteria.FILENAME_ASC || sortCriteria == SortCriteria.FILENAME_DESC

    private fun isArrangedByVersionDate(criteria: SortCriteria): Boolean
            = criteria == SortCriteria.VERSION_DATE_DESC || criteria == SortCriteria.VERSION_DATE_ASC
}
