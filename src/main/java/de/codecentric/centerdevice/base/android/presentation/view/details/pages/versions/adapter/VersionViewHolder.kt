/*
 * Binds one VersionItem into a version row and forwards taps to an optional listener, reporting
 * the version number for a row tap and the full model for the promote button.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.databinding.DetailsVersionItemBinding

class VersionViewHolder(
    private val binding: DetailsVersionItemBinding,
    private val onVersionClickListener: OnVersionClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var versionItem: VersionItem

    fun bind(versionItem: VersionItem) {
        this.versionItem = versionItem
        itemView.context.apply {
            binding.detailsVersionDot.tintBackgroundColor(
                binding,
                versionItem.IsLatest
            )
            // INVISIBLE keeps the hidden view's space; the latest version shows no promote action
            // and the last row ends the connecting line.
            binding.documentVersionPromote.visibility = if (versionItem.IsLatest) View.INVISIBLE else View.VISIBLE
            binding.detailsVersionVerticalLine.visibility = if (versionItem.isLast) View.INVISIBLE else View.VISIBLE
            binding.detailsVersionFileName.text = versionItem.model.fileName
            binding.detailsVersionNumber.text = String.format(
                getString(R.string.details_version_prefix_text),
                versionItem.model.version
            )
            // Inside apply, this is the item view's context, used for string lookups.
            binding.detailsVersionUploadTime.text = versionItem.extractDateAsString(this)
        }

        // Listeners are set on every bind so a recycled holder reports its current item; with a
        // null listener taps do nothing.
        binding.detailsVersionLayout.setOnClickListener {
            onItemClick(versionItem)
        }

        binding.documentVersionPromote.setOnClickListener {
            onVersionClickListener?.onVersionMenuClick(versionItem.model)
        }
    }

    private fun onItemClick(item: VersionItem) {
        onVersionClickListener?.onVersionClick(item.model.version)
    }

}
