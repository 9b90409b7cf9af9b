/*
 * Holds one date header row of the comments list and shows its date formatted by getDateString
 * with the text view's own context.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.RecyclerViewDateItemBinding
import de.codecentric.centerdevice.base.android.presentation.util.getDateString

import java.util.Date

class RecyclerViewDateViewHolder(
    private val binding: RecyclerViewDateItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dateItem: Date) {
        binding.detailsItemDate.text = getDateString(dateItem, binding.detailsItemDate.context)
    }
}
