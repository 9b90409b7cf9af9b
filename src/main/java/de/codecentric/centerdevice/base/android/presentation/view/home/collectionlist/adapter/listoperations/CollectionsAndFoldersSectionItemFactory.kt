package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.listoperations

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.util.getFirstLetterUpperCase

/**
 * Gives the section headers of the collections list: collections are sorted by name in either
 * direction, so there is one header per first letter of the name. Each call to [create] gives a
 * new manager with no sections.
 */
class CollectionsAndFoldersSectionItemFactory(private val sortCriteria: SortCriteria = SortCriteria.FILENAME_ASC) {

    fun create(): SectionHeaderItemManager<CollectionOrFolderModel> = LetterSectionManager()

    private class LetterSectionManager : SectionHeaderItemManager<CollectionOrFolderModel> {

        private val sections = mutableSetOf<String>()

        override fun isThereExistingSectionFor(item: CollectionOrFolderModel): Boolean = sections.contains(sectionOf(item))

        override fun createSectionViewModelFor(item: CollectionOrFolderModel): BaseRecyclerViewModel {
            sections.add(sectionOf(item))
            return HeaderSectionViewModel(sectionOf(item))
        }

        override fun removeAllSections() {
            sections.clear()
        }

        private fun sectionOf(item: CollectionOrFolderModel): String = getFirstLetterUpperCase(item.name ?: "")
    }
}
