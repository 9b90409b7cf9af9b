/*
 * TimelineItem is the sealed base of timeline list entries, and its getLayout maps a view type to
 * a layout: 1 gives the timeline row, 2 gives the date row, and any other value throws
 * IllegalStateException.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.timeline

import androidx.annotation.LayoutRes

import de.centerdevice.android.R

sealed class TimelineItem {
    companion object {
        @LayoutRes
        fun getLayout(viewType: Int): Int {
            return when (viewType) {
                1 -> {
                    R.layout.timeline_item
                }
                2 -> {
                    R.layout.recycler_view_date_item
                }
                else -> {
                    throw IllegalStateException("Unknown view type for timeline list.")
                }
            }
        }
    }
}
