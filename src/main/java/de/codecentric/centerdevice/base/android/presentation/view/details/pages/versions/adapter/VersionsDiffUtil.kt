/*
 * Matches version list rows across updates: a VersionItem by its model's version number, any other
 * row, such as the EmptyItem object, by equality.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.versions.adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

/**
 * Versions are the same item when their version numbers match.
 */
class VersionsDiffUtil : DiffUtil.ItemCallback<VersionListItem>() {

    override fun areItemsTheSame(oldItem: VersionListItem, newItem: VersionListItem): Boolean = when {
        oldItem is VersionItem && newItem is VersionItem -> oldItem.model.version == newItem.model.version
        else -> oldItem == newItem
    }

    /**
     * Whole rows are compared by equals, so a matched row is redrawn whenever equals reports a
     * difference.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: VersionListItem, newItem: VersionListItem): Boolean = oldItem == newItem
}
