/*
 * Turns a list of tags into a sorted list with a letter section for each initial, shown in a
 * RecyclerView. add sorts the tags case-insensitively, puts a header before the first tag of each
 * initial letter and ends with one empty trailing item. getItemViewType maps each entry to a
 * number, onCreateViewHolder builds the matching holder for that number, and onBindViewHolder
 * fills it from the same list. Each call to add replaces everything shown before.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.codecentric.centerdevice.base.android.databinding.HeaderItemViewHolderLayoutBinding
import de.codecentric.centerdevice.base.android.databinding.SimpleTagItemBinding
import de.codecentric.centerdevice.base.android.presentation.presenter.tagDocument.TagData
import de.codecentric.centerdevice.base.android.presentation.util.inflateView
import de.codecentric.centerdevice.base.android.presentation.view.custom.EmptyViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.EmptyItem
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagHeaderViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagItem
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagsHeaderItem
import de.codecentric.centerdevice.base.android.presentation.view.tagDocuments.TagsListItem
import java.util.Locale

class DetailsTagItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Headers, tags and the trailing empty item in display order; adapter positions index straight
     * into this list.
     */
    private var tagTagsListItems: MutableList<TagsListItem> = mutableListOf()
    /**
     * Initial letters that already have a header in the current add call; cleared along with the
     * item list so sections never carry over between calls.
     */
    private val headerItemLabels: MutableList<String> = mutableListOf()

    // view types: 1 = header, 2 = tag item, 3 = empty trailing item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated for every view type but used only by the empty holder, since the header and tag
        // holders inflate their own bindings.
        val view = parent.inflateView(TagsListItem.getLayout(viewType, true))
        return when (viewType) {
            1 -> TagHeaderViewHolder(HeaderItemViewHolderLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> SimpleTagViewHolder(SimpleTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent.context)
            3 -> EmptyViewHolder(view)
            else -> throw IllegalStateException("Unknown view type for list of tags.")
        }
    }

    /**
     * Empty trailing items match neither check and are left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SimpleTagViewHolder) {
            viewHolder.bind((tagTagsListItems[position] as TagItem))
            return
        }

        if (viewHolder is TagHeaderViewHolder) {
            viewHolder.bind((tagTagsListItems[position] as TagsHeaderItem))
            return
        }

    }

    override fun getItemCount() = tagTagsListItems.size

    fun add(tags: List<TagData>) {
        clearAllAdapterData()
        tags.sortedBy { tagData -> tagData.label.uppercase(Locale.getDefault()).trim() }.forEach { tagData ->
            val sectionHeaderLetter = tagData.label.substring(0, 1).uppercase(Locale.getDefault()).trim()
            if (!headerItemLabels.contains(sectionHeaderLetter)) {
                headerItemLabels.add(sectionHeaderLetter)
                tagTagsListItems.add(TagsHeaderItem(sectionHeaderLetter))

            }
            tagTagsListItems.add(TagItem(tagData.label))
        }
        // Appended on every call, so an empty tag list still yields one item of view type 3.
        tagTagsListItems.add(EmptyItem)
        notifyDataSetChanged()
    }

    private fun clearAllAdapterData() {
        tagTagsListItems.clear()
        headerItemLabels.clear()
    }

    /**
     * The numbers returned here must match the cases in onCreateViewHolder, which throws on any
     * other value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (tagTagsListItems[position]) {
            is TagsHeaderItem -> 1
            is TagItem -> 2
            is EmptyItem -> 3
        }
    }

}
