/*
 * Grid layout manager that reports the first and last visible adapter positions to a
 * LayoutManagerCallback after every layout pass. setManagerCallback has to run before the first
 * layout, because the lateinit field throws otherwise.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomGridManager(
  context: Context, span: Int = 0,
  orientation: Int = VERTICAL, reverseLayout: Boolean = false,
) : GridLayoutManager(context, span, orientation, reverseLayout) {

  private lateinit var layoutManagerCallback: LayoutManagerCallback

  fun setManagerCallback(layoutManagerCallback: LayoutManagerCallback) {
    this.layoutManagerCallback = layoutManagerCallback
  }

  override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
    super.onLayoutChildren(recycler, state)
    // Either position can be RecyclerView.NO_POSITION when no item is laid out.
    layoutManagerCallback.onItemsLoaded(
      firstVisibleItemPosition = this.findFirstVisibleItemPosition(),
      lastItem = this.findLastVisibleItemPosition()
    )
  }
}
