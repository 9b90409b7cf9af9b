/*
 * Tells the list differ which upload rows and section headers are the same item, and whether their
 * contents changed. The differ can then update only the rows that moved or changed instead of
 * redrawing the whole list.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.uploads.adapter.listoperations

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentUploadsModel

/**
 * Uploads are the same item when their ids match; headers when their texts match.
 */
class UploadsDiffUtil : DiffUtil.ItemCallback<BaseRecyclerViewModel>() {

    /**
     * Items of different kinds, or of any other row type, are never the same, so such a change
     * shows up as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean = when {
        oldItem is DocumentUploadsModel && newItem is DocumentUploadsModel -> oldItem.documentId == newItem.documentId
        oldItem is HeaderSectionViewModel && newItem is HeaderSectionViewModel -> oldItem.headerText == newItem.headerText
        else -> false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean = oldItem == newItem
}
