/*
 * Keeps the collections and folders the list shows, with at most one model per id, and turns them
 * into sectioned rows for the recycler view. updateItems and removeItem edit the id map and then
 * rebuild the flat list from it. update sorts that list by the current criteria and passes it to
 * the models manager, which adds section headers. arrangeItemsBy installs a section manager for
 * the new criteria, but the new order only appears after the next update call.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.listoperations

import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel

class CollectionsAndFoldersListUpdater {

    private val itemsList = mutableListOf<CollectionOrFolderModel>()
    private val itemsMap = mutableMapOf<String, CollectionOrFolderModel>()

    private val manager: CollectionsAndFoldersModelsManager = CollectionsAndFoldersModelsManager(CollectionsAndFoldersSectionItemFactory().create())
    private var criteria = SortCriteria.FILENAME_ASC

    fun arrangeItemsBy(sortCriteria: SortCriteria) {
        criteria = sortCriteria
        manager.clear()
        manager.sectionManager = CollectionsAndFoldersSectionItemFactory(sortCriteria).create()
    }

    fun getCollections(): List<CollectionOrFolderModel> {
        return manager.collections
    }

    fun update(): List<BaseRecyclerViewModel> {
        when (criteria) {
            SortCriteria.FILENAME_ASC -> {
                if (itemsList.size > 1) {
                    // Names are trimmed and lowercased before comparing, so "  beta" sorts after
                    // "Alpha". Models with a null name sort first here and last in the descending
                    // branch.
                    itemsList.sortBy { it.name?.lowercase()?.trim() }
                }
            }
            SortCriteria.FILENAME_DESC -> {
                if (itemsList.size > 1) {
                    itemsList.sortByDescending { it.name?.lowercase()?.trim() }
                }
            }
            else -> {
                // do nothing
            }
        }
        manager.clear()
        manager.updateCollectionsWith(itemsList)
        return manager.getItemsForRecyclerView()
    }

    fun updateItems(viewModels: List<CollectionOrFolderModel>) {

        for (model in viewModels) {
            // Removing before putting moves a changed model to the end of the map's insertion
            // order. A plain put would keep its old position, and that order is what unsorted
            // criteria show.
            if (itemsMap.containsKey(model.id)) {
                itemsMap.remove(model.id)
            }
            itemsMap[model.id] = model
        }

        itemsList.clear()
        itemsList.addAll(itemsMap.map { it.value })
    }

    /**
     * An unknown id leaves the items unchanged, but the list is still rebuilt.
     */
    fun removeItem(id: String) {

        if (itemsMap.containsKey(id)) {
            itemsMap.remove(id)
        }

        itemsList.clear()
        itemsList.addAll(itemsMap.map { it.value })
    }

    /**
     * Only the held items are cleared. The manager keeps its last rows until the next update.
     */
    fun reset() {
        itemsList.clear()
        itemsMap.clear()
    }

}
