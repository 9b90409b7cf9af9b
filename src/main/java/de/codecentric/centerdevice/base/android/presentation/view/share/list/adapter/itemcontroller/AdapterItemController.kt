/*
 * Builds the flat row list for the share screen and tracks which users and groups are selected.
 * initSelectionState seeds the selection. addAll then lays out a shared-with section of the
 * selected entries, letter sections for the remaining users and a trailing groups section.
 * executeSelection toggles one row at a time. Every selection change is also passed on to the
 * optional ShareController.
 */
package de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.itemcontroller

import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ItemController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.ShareController
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.SectionHeaderViewModel
import de.codecentric.centerdevice.base.android.presentation.view.share.list.adapter.model.UsersOrGroupsRecyclerViewModel

/**
 * User or group instances are considered the same,
 * based on their uniqueIdentifier value
 */
class AdapterItemController(
        private val sharedWithHeaderLabel: String = "Shared with",
        private val groupsHeaderLabel: String = "Groups",
        private val shareItemController: ShareController? = null
) : ItemController {

    /**
     * Rows in display order, with header models included; get and size index straight into this
     * list.
     */
    private val recyclerViewItems = mutableListOf<UsersOrGroupsRecyclerViewModel>()
    /**
     * addAll compares these by uniqueIdentifier, while clicks add and remove the model instances
     * themselves.
     */
    private val selectedItems = mutableListOf<UsersOrGroupsRecyclerViewModel>()
    /**
     * Header labels already emitted during the current addAll, so each letter header is added
     * once.
     */
    private val listSections = mutableSetOf<String>()

    override fun initSelectionState(
            users: List<UsersOrGroupsRecyclerViewModel>,
            groups: List<UsersOrGroupsRecyclerViewModel>
    ) {
        // apply mutates and returns the same instances, so the caller's models are flagged
        // selected as well. Repeated calls append to the list already held.
        selectedItems.addAll(users.map { it.apply { isSelected = true } })
        selectedItems.addAll(groups.map { it.apply { isSelected = true } })
        // Receives the whole accumulated selection, not only the users and groups from this call.
        shareItemController?.selectedItemsAtBeginning(selectedItems)
    }

    override fun get(position: Int) = recyclerViewItems[position]

    override fun size() = recyclerViewItems.size

    override fun addAll(users: List<UsersOrGroupsRecyclerViewModel>, groups: List<UsersOrGroupsRecyclerViewModel>) {
        // Each call starts empty, so rows and headers from an earlier call never remain.
        recyclerViewItems.clear()
        listSections.clear()

        val selectedItemsIds = selectedItems.map { it.uniqueIdentifier }

        // Selected entries are left out because they appear once in the shared-with section.
        // capitalize raises only the first letter, so "bob" sorts as "Bob", after "Anna". Later
        // letters still compare case-sensitively.
        val remainingUsers = users.filter { !selectedItemsIds.contains(it.uniqueIdentifier) }
                .sortedBy { it.label.capitalize() }

        val remainingGroups = groups.filter { !selectedItemsIds.contains(it.uniqueIdentifier) }
                .sortedBy { it.label.capitalize() }

        // The shared-with header appears only when at least one entry is selected.
        selectedItems.takeIf { it.isNotEmpty() }
                ?.let {
                    val sharedWithHeaderModel = SectionHeaderViewModel(itemLabel = sharedWithHeaderLabel)
                    recyclerViewItems.add(sharedWithHeaderModel)
                    listSections.add(sharedWithHeaderLabel)
                    // Sorted by the raw label, so here a lowercase first letter sorts after
                    // uppercase ones.
                    val selectedSorted = it.sortedBy { it.label }
                    recyclerViewItems.addAll(selectedSorted)
                }
        remainingUsers.forEach {
            // The header is the uppercased first character, and first() throws on an empty label.
            // With Bob selected and users carol, alice and Bob, the rows become: shared-with
            // header, Bob, A, alice, C, carol.
            val modelSectionLabel = it.label.first().toString().uppercase()
            if (!listSections.contains(modelSectionLabel)) {
                recyclerViewItems.add(SectionHeaderViewModel(itemLabel = modelSectionLabel))
                listSections.add(modelSectionLabel)
            }
            recyclerViewItems.add(it)
        }

        // Groups get one header and no letter sections. If every group is already selected, no
        // groups header is added.
        remainingGroups.takeIf { it.isNotEmpty() }
                ?.let {
                    recyclerViewItems.add(SectionHeaderViewModel(itemLabel = groupsHeaderLabel))
                    recyclerViewItems.addAll(it)
                }
    }

    override fun executeSelection(viewModel: UsersOrGroupsRecyclerViewModel) {
        // apply returns the non-null model, so the elvis branch runs only for an unselected model.
        viewModel.takeIf { it.isSelected }
                ?.apply { markItemDeselected(this) }
                ?: markItemSelected(viewModel)
    }

    private fun markItemSelected(viewModel: UsersOrGroupsRecyclerViewModel) {
        viewModel.isSelected = true
        // Appended without a duplicate check.
        selectedItems += viewModel
        shareItemController?.markSharedItemsSelected(viewModel)
    }

    private fun markItemDeselected(viewModel: UsersOrGroupsRecyclerViewModel) {
        viewModel.isSelected = false
        // remove relies on the model's equals, whereas addAll compares uniqueIdentifier values.
        selectedItems.remove(viewModel)
        shareItemController?.markSharedItemsDeselected(viewModel)
    }

    override fun deselectAllItems() {
        selectedItems.clear()
        // Header rows are reset too, since they sit in the same list.
        recyclerViewItems.forEach { it.isSelected = false }
        shareItemController?.deselectAllItems()
    }

}
