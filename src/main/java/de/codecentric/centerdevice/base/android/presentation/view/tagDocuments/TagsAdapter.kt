/*
 * Turns a list of TagData into a sectioned RecyclerView list and tracks how the user's selections
 * differ from the tags the documents already carry. add rebuilds the rows: a "Selected tags"
 * section first, then one section per initial letter. On the first load it also records which
 * labels start out selected. Each click from a TagViewHolder updates the row and the data, records
 * the label as a pending selection or removal relative to that initial set, rebuilds the rows and
 * enables or disables the callback's actions menu.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.codecentric.centerdevice.base.android.databinding.HeaderItemViewHolderLayoutBinding
import de.codecentric.centerdevice.base.android.databinding.TagViewholderItemLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagData
import de.codecentric.centerdevice.base.android.presentation.util.inflateView
import de.codecentric.centerdevice.base.android.presentation.view.custom.EmptyViewHolder

class TagsAdapter(
    private val tagItemTags: MutableList<TagsListItem> = mutableListOf(),
    private val actionsDelegate: TagAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source data for the rows. Every rebuild clears and refills it, so callers pass add a copy
     * rather than this list.
     */
    private var tagDataList: MutableList<TagData> = mutableListOf()
    private val headerItemLabels: MutableList<String> = mutableListOf()
    /**
     * Labels the documents are treated as already having. They are captured only on the first add
     * and change only on commit.
     */
    private val documentsPreSelectedTags: MutableList<String> = mutableListOf()
    /**
     * Labels chosen that the documents do not yet have.
     */
    private val selectedTags: MutableList<String> = mutableListOf()
    /**
     * Labels the documents had that the user has unchecked.
     */
    private val removedTags: MutableList<String> = mutableListOf()

    private val onIItemClickListener: (TagItem) -> Unit = { item ->
        if (item.isSelected) {
            markTagAsSelected(item)
        } else {
            markTagAsNotSelected(item)
        }
        notifyObserversIfThereArePendingTags(actionsDelegate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Inflated for every view type but used only by the empty holder.
        val view = parent.inflateView(TagsListItem.getLayout(viewType))
        when (viewType) {
            VIEW_TYPE_HEADER -> viewHolder =
                TagHeaderViewHolder(HeaderItemViewHolderLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_TAG -> viewHolder =
                TagViewHolder(TagViewholderItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false), onIItemClickListener)
            VIEW_TYPE_EMPTY -> viewHolder = EmptyViewHolder(view)
            else -> throw IllegalStateException("Unknown view type for list of tags.")
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is TagViewHolder) {
            viewHolder.bind(tagItemTags[i] as TagItem)
        } else if (viewHolder is TagHeaderViewHolder) {
            viewHolder.bind(tagItemTags[i] as TagsHeaderItem)
        }
    }

    override fun getItemCount() = tagItemTags.size

    fun add(newTagList: List<TagData>) {
        // Runs only while nothing is loaded, so later rebuilds that pass back edited selections
        // are not counted as document tags.
        if (tagDataList.isEmpty()) {
            documentsPreSelectedTags.addAll(newTagList.filter { tag -> tag.isSelected }.map { tag -> tag.label })
        }

        clearAllAdapterData()
        tagDataList.addAll(newTagList)
        val (selectedTags, notSelectedTags) = tagDataList.partition { it.isSelected }

        addSelectedTagsContent(selectedTags)
        addNotSelectedTagsContent(notSelectedTags)
        notifyDataSetChanged()
    }

    private fun clearAllAdapterData() {
        tagItemTags.clear()
        tagDataList.clear()
        headerItemLabels.clear()
    }

    private fun addNotSelectedTagsContent(tags: List<TagData>) {
        tags.sortedBy { it.label.lowercase() }
            .forEach { item ->
                val label = item.label.substring(0, 1).uppercase().trim()
                // headerItemLabels is cleared on each rebuild, so each letter header appears once
                // per list.
                if (!headerItemLabels.contains(label)) {
                    headerItemLabels.add(label)
                    tagItemTags.add(
                        TagsHeaderItem(label)
                    )
                }
                tagItemTags.add(
                    TagItem(
                        item.label,
                        item.isSelected
                    )
                )
            }
    }

    private fun addSelectedTagsContent(selectedTags: List<TagData>) {
        if (selectedTags.isEmpty()) return

        val header = "Selected tags"
        headerItemLabels.add(header)
        tagItemTags.add(
            TagsHeaderItem(header)
        )

        // Sorted by the raw label, so here uppercase labels come before lowercase ones, unlike in
        // the letter sections.
        selectedTags.sortedBy { it.label }
            .forEach { item ->
                tagItemTags.add(
                    TagItem(
                        item.label,
                        item.isSelected
                    )
                )
            }
    }

    /**
     * The when has no else branch, so these three types cover every TagsListItem.
     */
    override fun getItemViewType(position: Int) = when (tagItemTags[position]) {
        is TagsHeaderItem -> VIEW_TYPE_HEADER
        is TagItem -> VIEW_TYPE_TAG
        is EmptyItem -> VIEW_TYPE_EMPTY
    }

    private fun markTagAsNotSelected(item: TagItem) {
        tagItemTags.findTagFor(item.label)?.apply { isSelected = item.isSelected }
        tagDataList.firstOrNull { tag -> tag.label == item.label }?.apply { isSelected = item.isSelected }

        // Only tags the documents already had become pending removals. For example, if the
        // documents have "x", unchecking it adds "x" to removedTags, and checking it again removes
        // it without adding it to selectedTags, which leaves nothing pending.
        if (documentsPreSelectedTags.contains(item.label)) removedTags.add(item.label)

        selectedTags.remove(item.label)
        // The copy is needed because add clears tagDataList before refilling it from its argument.
        refreshRecyclerViewDataSet(ArrayList(tagDataList))
    }

    private fun markTagAsSelected(item: TagItem) {
        tagItemTags.findTagFor(item.label)?.apply { isSelected = item.isSelected }
        tagDataList.firstOrNull { tag -> tag.label == item.label }?.apply { isSelected = item.isSelected }

        if (!documentsPreSelectedTags.contains(item.label)) selectedTags.add(item.label)

        removedTags.remove(item.label)
        refreshRecyclerViewDataSet(ArrayList(tagDataList))
    }

    /**
     * Returns the live lists, so a later commit or reset also empties what the caller holds.
     */
    fun getPendingTags(): Pair<List<String>, List<String>> = Pair(selectedTags, removedTags)

    private fun notifyObserversIfThereArePendingTags(observer: TagAdapterCallback) {
        // The menu is enabled while either list holds a label, e.g. no selections and removals
        // ["x"].
        if (selectedTags.union(removedTags).isNotEmpty()) observer.enableActionsMenu()
        else observer.disableActionsMenu()
    }

    fun addNewTag(newTag: TagData) {
        // A newly created tag is always pending as a selection and replaces any existing entry
        // with the same label.
        if (!selectedTags.contains(newTag.label)) selectedTags.add(newTag.label)
        removedTags.remove(newTag.label)
        tagDataList.firstOrNull { tag -> tag.label == newTag.label }?.let { tagDataList.remove(it) }
        tagDataList.add(newTag)
        refreshRecyclerViewDataSet(ArrayList(tagDataList))
    }

    private fun refreshRecyclerViewDataSet(newDataSet: MutableList<TagData>) {
        add(newDataSet)
        notifyObserversIfThereArePendingTags(actionsDelegate)
    }

    /**
     * Applies the pending tag changes as the documents' current tags.
     */
    fun onTagDocumentsFinished() {
        // Moves pending selections into the document set and pending removals out of it, then
        // empties both lists.
        selectedTags.forEach { tagLabel ->
            tagDataList.firstOrNull { tag -> tag.label == tagLabel }?.apply { isSelected = true }
            documentsPreSelectedTags.add(tagLabel)
        }
        selectedTags.clear()

        removedTags.forEach { tagLabel ->
            tagDataList.firstOrNull { tag -> tag.label == tagLabel }?.apply { isSelected = false }
            documentsPreSelectedTags.remove(tagLabel)
        }
        removedTags.clear()
        refreshRecyclerViewDataSet(ArrayList(tagDataList))
    }

    /**
     * Example: with document tags ["a","b"], removals ["b"] and selections ["c"], the result is
     * ["a","c"]; union drops duplicates and keeps first-seen order.
     */
    fun getDocumentSelectedTags() = ArrayList(documentsPreSelectedTags.filter { !removedTags.contains(it) }.union(selectedTags))

    fun onResetScreenState() {
        // Restores each tag's selection to the document set and discards the pending changes.
        tagDataList.forEach {
            it.isSelected =
                documentsPreSelectedTags.contains(it.label)
        }
        selectedTags.clear()
        removedTags.clear()
        refreshRecyclerViewDataSet(ArrayList(tagDataList))
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and dispatched in onCreateViewHolder.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_TAG = 2
        private const val VIEW_TYPE_EMPTY = 3
    }
}
