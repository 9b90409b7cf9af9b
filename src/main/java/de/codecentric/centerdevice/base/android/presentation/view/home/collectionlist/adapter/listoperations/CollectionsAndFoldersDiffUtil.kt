/*
 * Matches the rows of the collections list across updates: collections and folders by id, section
 * headers by their letter text; a matched row is redrawn when equals differs.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.collectionlist.adapter.listoperations

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.model.HeaderSectionViewModel
import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel

/**
 * Collections and folders are the same item when their ids match; headers when their texts
 * match.
 */
class CollectionsAndFoldersDiffUtil : DiffUtil.ItemCallback<BaseRecyclerViewModel>() {

    override fun areItemsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean = when {
        // Two models with id "a" match even when their names changed, so the row is updated in
        // place instead of removed and reinserted.
        oldItem is CollectionOrFolderModel && newItem is CollectionOrFolderModel -> oldItem.id == newItem.id
        oldItem is HeaderSectionViewModel && newItem is HeaderSectionViewModel -> oldItem.headerText == newItem.headerText
        else -> false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean = oldItem == newItem
}
