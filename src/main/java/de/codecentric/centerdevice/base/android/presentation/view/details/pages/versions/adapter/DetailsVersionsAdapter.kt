/*
 * Shows a document's versions in a RecyclerView, newest first, with one placeholder row at the
 * end. addVersions builds the rows and submits a copy to an AsyncListDiffer, whose current list
 * then drives item count, view types and binding.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.DetailsVersionItemBinding
import de.codecentric.centerdevice.base.android.presentation.model.VersionModel
import de.codecentric.centerdevice.base.android.presentation.util.inflateView
import de.codecentric.centerdevice.base.android.presentation.view.custom.EmptyViewHolder

class DetailsVersionsAdapter(private val onVersionClickListener: OnVersionClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val versionItems = mutableListOf<VersionListItem>()

    private val differ: AsyncListDiffer<VersionListItem> = AsyncListDiffer(this, VersionsDiffUtil())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(VersionListItem.getLayout(viewType))

        // View types: 1 = version entry, 2 = trailing empty placeholder
        return when (viewType) {
            1 -> VersionViewHolder(
                DetailsVersionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onVersionClickListener
            )
            // Only the placeholder uses this view; version rows inflate their own binding.
            2 -> EmptyViewHolder(view)
            else -> throw IllegalStateException("Unknown view type for list of versions.")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is VersionViewHolder) {
            // Only VersionItem entries get type 1, so this cast holds.
            val versionItem = differ.currentList[position] as VersionItem
            viewHolder.bind(versionItem)
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is VersionItem -> 1
        is EmptyItem -> 2
    }

    fun addVersions(versions: List<VersionModel>?) {
        // A null or empty list returns early, so the rows already shown stay.
        if (versions.isNullOrEmpty()) {
            return
        }

        versionItems.clear()

        // For versions 1, 3, 2 the list becomes 3, 2, 1 plus the placeholder: 3 is marked latest,
        // 1 last, and getItemCount reports 4.
        val sortedList = versions!!.sortedByDescending { it.version }
        versionItems.addAll(sortedList.map {
            VersionItem(
                model = it
            )
        })

        (versionItems.firstOrNull() as? VersionItem)?.IsLatest = true
        (versionItems.lastOrNull() as? VersionItem)?.isLast = true
        versionItems.add(EmptyItem)
        // A fresh copy is submitted because AsyncListDiffer skips diffing when given the same list
        // instance, and versionItems is cleared on the next call.
        differ.submitList(versionItems.toMutableList())
    }

    companion object

}
