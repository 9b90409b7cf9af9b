/*
 * Binds a section header row of the tags list by copying the header item's label into the layout's
 * section header text view.
 */
package de.codecentric.centerdevice.base.android.presentation.view.tagDocuments

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.HeaderItemViewHolderLayoutBinding

/**
 * A header row of the tags list.
 */
class TagHeaderViewHolder(private val binding: HeaderItemViewHolderLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(header: TagsHeaderItem) {
        binding.sectionHeaderText.text = header.label
    }
}
