/*
 * Linear layout manager that hands the first and last visible adapter positions to a
 * LayoutManagerCallback after each layout pass. The callback must be set before the first layout,
 * or the lateinit field throws.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearManager(
  context: Context,
  orientation: Int = VERTICAL,
  reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

  private lateinit var callback: LayoutManagerCallback

  fun setManagerCallback(layoutManagerCallback: LayoutManagerCallback) {
   this.callback = layoutManagerCallback
  }

  override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
    super.onLayoutChildren(recycler, state)
    // The call runs after super, so the positions reflect the finished layout; either can be
    // NO_POSITION.
    callback.onItemsLoaded(
      firstVisibleItemPosition = this.findFirstVisibleItemPosition(),
      lastItem = this.findLastVisibleItemPosition()
    )
  }
}
