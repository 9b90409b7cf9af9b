package de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.listoperations

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel

/**
 * Downloads are the same item when they are of the same document; headers when their texts match.
 */
class DowloadsDiffUtil : DiffUtil.ItemCallback<BaseRecyclerViewModel>() {

    override fun areItemsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean = when {
        oldItem is DocumentDownloadModel && newItem is DocumentDownloadModel -> oldItem.documentId == newItem.documentId
        oldItem is DocumentModel && newItem is DocumentModel -> oldItem.documentId == newItem.documentId
        oldItem is HeaderSectionViewModel && newItem is HeaderSectionViewModel -> oldItem.headerText == newItem.headerText
        else -> false
    }

    /**
     * A download in progress changes with every progress report, so it is never unchanged.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean =
        oldItem !is DocumentDownloadModel && oldItem == newItem
}
