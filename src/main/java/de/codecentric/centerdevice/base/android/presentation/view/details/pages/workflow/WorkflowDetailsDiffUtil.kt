/*
 * Matches workflow request rows by id across updates and redraws a matched row whenever equals
 * reports a change.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewModel
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel

/**
 * Workflow requests are the same item when their ids match.
 */
class WorkflowDetailsDiffUtil : DiffUtil.ItemCallback<BaseRecyclerViewModel>() {

    /**
     * Rows of any other type are never the same item, so DiffUtil shows such a row as removed and
     * inserted instead of moved or changed.
     */
    override fun areItemsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean =
        oldItem is WorkflowDetailsModel && newItem is WorkflowDetailsModel && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseRecyclerViewModel, newItem: BaseRecyclerViewModel): Boolean = oldItem == newItem
}
