package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.RecyclerViewDateItemBinding

/**
 * A date header row of the timeline; the date comes already formatted.
 */
class TimelineDateViewHolder(
    private val binding: RecyclerViewDateItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(date: String) {
        binding.detailsItemDate.text = date
    }
}
