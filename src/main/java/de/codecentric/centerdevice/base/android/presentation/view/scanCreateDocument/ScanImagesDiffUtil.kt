package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

/**
 * Scanned pages are the same item when their files are the same.
 */
class ScanImagesDiffUtil : DiffUtil.ItemCallback<ScanImageListItem>() {

    override fun areItemsTheSame(oldItem: ScanImageListItem, newItem: ScanImageListItem): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ScanImageListItem, newItem: ScanImageListItem): Boolean = oldItem == newItem
}
