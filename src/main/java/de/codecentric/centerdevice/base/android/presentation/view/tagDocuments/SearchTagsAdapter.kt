/*
 * Drives a RecyclerView of selectable tags for tagging a document. It keeps the full tag list, a
 * search-filtered view of it and the document's committed tag labels side by side, and collects
 * user toggles as pending additions and removals until they are committed or reset. Every change
 * goes through refreshRecyclerViewDataSet, which feeds the filtered list back into add. That
 * rebuilds the rows with selected tags first and each group sorted by label, then tells the
 * delegate whether anything is pending so it can enable or disable its actions menu.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.TagViewholderItemLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagData

import timber.log.Timber

class SearchTagsAdapter(
    private val tagItemTags: MutableList<TagsListItem> = mutableListOf(),
    private val actionsDelegate: TagAdapterCallback
) : RecyclerView.Adapter<TagViewHolder>() {
    private var currentSearchTerm = ""

    /**
     * Selector for sortedBy, so each group follows the label's natural String order, which is
     * case-sensitive.
     */
    private val sortAscending = { tagData: TagData -> tagData.label }

    /**
     * Full tag list with current selection flags; it holds its own TagData copies, so selection
     * changes must be applied to it and to filteredTagList separately, by label.
     */
    private val notFilteredTagList = mutableListOf<TagData>()
    private val filteredTagList = mutableListOf<TagData>()

    /**
     * Committed labels of the document; in the click handlers selectedTags only receives labels
     * outside it and removedTags only labels inside it.
     */
    private val documentsPreSelectedTags = mutableListOf<String>()
    private val selectedTags = mutableListOf<String>()
    private val removedTags = mutableListOf<String>()

    /**
     * Gets the row's item carrying its new isSelected state and routes it to the matching handler.
     */
    private val onItemClickListener = { tag: TagItem ->
        if (tag.isSelected) {
            markTagAsSelected(tag)
        } else {
            markTagAsNotSelected(tag)
        }

        notifyObserversIfThereArePendingTags(actionsDelegate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding =
            TagViewholderItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TagViewHolder(binding, onItemClickListener)
    }

    override fun onBindViewHolder(viewHolder: TagViewHolder, position: Int) {
        // After add has run, every row is a TagItem built by addTag, which is what makes this cast
        // hold.
        val tag = tagItemTags[position] as TagItem
        Timber.d("Tag: $tag")
        viewHolder.bind(tag)
    }

    override fun getItemCount(): Int {
        return tagItemTags.size
    }

    fun add(newTagList: MutableList<TagData>) {
        // This also clears filteredTagList, which is why refreshRecyclerViewDataSet passes a copy
        // of that list instead of the list itself.
        clearAllAdapterData()
        filteredTagList.addAll(newTagList)

        val (selected, notSelected) = filteredTagList.partition { it.isSelected }

        val selectedTagData =
            selected.sortedBy(sortAscending).map { TagData(it.label, it.isSelected) }
        val notSelectedToShow =
            notSelected.sortedBy(sortAscending).map { TagData(it.label, it.isSelected) }

        // The first loaded list holds the document's original tag state
        if (notFilteredTagList.isEmpty()) {
            // Only a non-empty first load sets the baseline; after an empty first load, the next
            // call to add is treated as the first again.
            documentsPreSelectedTags.addAll(selected.map { it.label })
            notFilteredTagList.addAll(selectedTagData)
            notFilteredTagList.addAll(notSelectedToShow)
        }

        // Selected rows come first. Example: [b selected, a, c selected] shows b, c, a.
        addSelectedTagsContent(selectedTagData)
        addNotSelectedTagsContent(notSelectedToShow)

        notifyDataSetChanged()
    }

    private fun addNotSelectedTagsContent(notSelectedTags: List<TagData>) {
        notSelectedTags.forEach { tagItemTags.addTag(it) }
    }

    private fun addSelectedTagsContent(selectedTags: List<TagData>) {
        if (selectedTags.isEmpty()) return

        selectedTags.forEach { tagItemTags.addTag(it) }
    }

    private fun clearAllAdapterData() {
        tagItemTags.clear()
        filteredTagList.clear()
    }

    private fun markTagAsNotSelected(tag: TagItem) {
        val tagLabel = tag.label
        // All three lists hold separate objects, so the flag is synced in each of them by label.
        tagItemTags.findTagFor(tagLabel)?.isSelected = tag.isSelected
        filteredTagList.find { it.label == tag.label }?.isSelected = tag.isSelected
        notFilteredTagList.find { it.label == tag.label }?.isSelected = tag.isSelected

        // Only a baseline tag counts as removed; unchecking a tag picked in this session just
        // drops its pending addition below.
        when {
            tagLabel in documentsPreSelectedTags -> {
                removedTags.add(tagLabel)
            }
        }

        selectedTags.remove(tagLabel)

        // Rebuilding re-sorts, so the row moves from the selected group into the not-selected
        // group.
        refreshRecyclerViewDataSet(
            filteredTagList
        )
    }

    private fun markTagAsSelected(tag: TagItem) {
        val tagLabel = tag.label
        tagItemTags.findTagFor(tag.label)?.isSelected = tag.isSelected
        filteredTagList.find { it.label == tag.label }?.isSelected = tag.isSelected
        notFilteredTagList.find { it.label == tag.label }?.isSelected = tag.isSelected

        when {
            // Re-checking a baseline tag cancels its removal instead of counting as an addition.
            // Example: baseline [a]; unchecking a gives removed [a]; checking a again empties both
            // pending lists and the menu is disabled.
            tagLabel !in documentsPreSelectedTags -> {
                selectedTags.add(tagLabel)
            }
        }

        removedTags.remove(tagLabel)

        refreshRecyclerViewDataSet(
            filteredTagList
        )
    }

    fun getPendingTags(): Pair<List<String>, List<String>> {
        // Returns the live pending lists, not copies, so later toggles change what the caller
        // holds.
        return Pair(selectedTags, removedTags)
    }

    private fun notifyObserversIfThereArePendingTags(callback: TagAdapterCallback) {
        val pendingTags = selectedTags.union(removedTags)
        if (pendingTags.isNotEmpty()) {
            callback.enableActionsMenu()
        } else {
            callback.disableActionsMenu()
        }
    }

    fun addNewTag(newTag: TagData) {
        // Records a pending addition even when the label is already in the baseline, and cancels
        // any pending removal.
        if (!selectedTags.contains(newTag.label)) selectedTags.add(newTag.label)
        removedTags.remove(newTag.label)

        when {
            // Uses the same match rule as filterBy, so the new tag enters the filtered view only
            // if the current search would show it, replacing any entry with the same label.
            currentSearchTerm.isBlank() || newTag.label.contains(currentSearchTerm.trim()) -> {
                filteredTagList.find { it.label == newTag.label }?.let {
                    filteredTagList.remove(it)
                }
                filteredTagList.add(newTag)
            }
        }

        notFilteredTagList.find { it.label == newTag.label }?.let {
            notFilteredTagList.remove(it)
        }
        // The full list always receives it, so the tag appears once the filter is reset.
        notFilteredTagList.add(newTag)

        refreshRecyclerViewDataSet(filteredTagList)
    }

    private fun refreshRecyclerViewDataSet(newData: List<TagData>) {
        add(newData.toMutableList())
        notifyObserversIfThereArePendingTags(actionsDelegate)
    }

    fun onTagDocumentsFinished() {
        // Commits the pending changes: added labels join the baseline and removed ones leave it,
        // and clearing both lists makes the refresh disable the menu.
        selectedTags.forEach { selectedTag ->
            filteredTagList.find { it.label == selectedTag }?.isSelected = true
            notFilteredTagList.find { it.label == selectedTag }?.isSelected = true

            documentsPreSelectedTags.add(selectedTag)
        }
        selectedTags.clear()

        removedTags.forEach { removedTag ->
            filteredTagList.find { it.label == removedTag }?.isSelected = false
            notFilteredTagList.find { it.label == removedTag }?.isSelected = false

            documentsPreSelectedTags.remove(removedTag)
        }
        removedTags.clear()

        refreshRecyclerViewDataSet(
            filteredTagList
        )
    }

    fun onResetScreenState() {
        // Reverts every flag to the baseline before the pending changes are dropped.
        filteredTagList.forEach { it.isSelected = it.label in documentsPreSelectedTags }
        notFilteredTagList.forEach { it.isSelected = it.label in documentsPreSelectedTags }

        selectedTags.clear()
        removedTags.clear()

        refreshRecyclerViewDataSet(
            filteredTagList
        )
    }

    fun filterBy(searchText: String) {
        // Stored untrimmed; addNewTag trims it when matching.
        currentSearchTerm = searchText

        // Case-sensitive substring match on the trimmed text, and a blank search matches every
        // label. Example: " inv " matches "invoice" but not "Invoice".
        val filtered =
            notFilteredTagList.filter { it.label.contains(searchText.trim()) }

        filteredTagList.clear()
        filteredTagList.addAll(filtered)

        refreshRecyclerViewDataSet(filteredTagList)
    }

    fun resetFilter() {
        currentSearchTerm = ""
        filteredTagList.clear()

        filteredTagList.addAll(notFilteredTagList)

        refreshRecyclerViewDataSet(filteredTagList)
    }

    fun getDocumentSelectedTags(): ArrayList<String> {
        // Baseline minus pending removals, plus pending additions, with duplicates dropped and
        // that order kept. Example: baseline [a, b], removed [b], selected [c] gives [a, c].
        val union = documentsPreSelectedTags
            .filterNot { it in removedTags }
            .union(selectedTags)

        return ArrayList(union)
    }

    companion object
}

/**
 * Turns a TagData into a TagItem row; add builds every row through here.
 */
private fun MutableList<TagsListItem>.addTag(tagData: TagData) {
    add(
        TagItem(
            label = tagData.label,
            isSelected = tagData.isSelected
        )
    )
}
