package de.codecentric.centerdevice.base.android.presentation.view.details.pages.comments

import android.view.View

/**
 * Tells the sticky date header decoration which rows are headers and how to draw them.
 */
interface StickyHeaderCallback {
    fun getHeaderPositionForItem(position: Int): Int

    fun getHeaderLayout(): Int

    fun bindHeaderData(header: View, position: Int)

    fun isHeader(position: Int): Boolean
}
