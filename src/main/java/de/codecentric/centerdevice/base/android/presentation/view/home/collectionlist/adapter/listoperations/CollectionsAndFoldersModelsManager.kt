/*
 * Holds the ordered models and interleaves them with section header rows. The header rows come
 * from a section manager that the updater can replace when the sort criteria change.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.listoperations

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.SectionHeaderItemManager

class CollectionsAndFoldersModelsManager(var sectionManager: SectionHeaderItemManager<CollectionOrFolderModel>) {

    val collections = mutableListOf<CollectionOrFolderModel>()

    fun clear() {
        collections.clear()
    }

    /**
     * Sections are removed first so the checks below start fresh on every call. Before each item,
     * a header is inserted if no section exists for it yet. For example, if A1 and A2 fall in one
     * section, the rows come out as header, A1, A2.
     */
    fun getItemsForRecyclerView(): List<BaseRecyclerViewModel> {
        val list = mutableListOf<BaseRecyclerViewModel>()

        sectionManager.removeAllSections()

        for (item in collections) {
            if (!sectionManager.isThereExistingSectionFor(item)) {
                list.add(sectionManager.createSectionViewModelFor(item))
            }
            list.add(item)
        }

        return list
    }

    fun updateCollectionsWith(collectionList: List<CollectionOrFolderModel>) {
        collections.clear()
        collections.addAll(collectionList)
    }
}
