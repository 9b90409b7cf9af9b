/*
 * Drives paging for a RecyclerView. Each scroll event reads the item count and the last visible
 * position. When that position comes within visibleThreshold of the end, it asks the subclass's
 * onLoadMore for the next page. loading and previousTotalItemCount carry state between events, and
 * resetState restores them.
 */
package de.codecentric.centerdevice.base.android.presentation.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private var visibleThreshold = 10
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true
    private val startingPageIndex = 0

    private var layoutManager: RecyclerView.LayoutManager? = layoutManager

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        layoutManager?.let {
            val totalItemCount = it.itemCount
            var lastVisibleItemPosition = 0

            when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                    lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
                }
                is GridLayoutManager -> lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                is LinearLayoutManager -> lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            // A smaller count means the data was replaced or cleared. Paging then restarts from
            // startingPageIndex, and an empty list stays marked as loading until items arrive.
            if (totalItemCount < previousTotalItemCount) {
                currentPage = startingPageIndex
                previousTotalItemCount = totalItemCount
                if (totalItemCount == 0) loading = true
            }

            // The pending flag clears only once the count grows past the count seen at the last
            // request. This stops repeated scroll events from asking for the same page while it
            // loads.
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false
                previousTotalItemCount = totalItemCount
            }

            // Take visibleThreshold 10 and 20 items. Last visible position 10 gives 20, which is
            // not above 20, so nothing happens. Position 11 gives 21, which requests page 1 with a
            // count of 20.
            if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
                currentPage++
                onLoadMore(currentPage, totalItemCount, view)
                loading = true
            }
        }
    }

    /**
     * Returns the largest per-span position, for example [4, 7, 5] gives 7; an empty array gives
     * 0.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0

        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }
}
