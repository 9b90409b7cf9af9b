package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the user reorder the scanned pages by dragging them in any direction.
 */
class DragAndDropHelper(private val listener: DragAndDropListener) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

    /**
     * Told that the page at fromPosition was dragged to toPosition.
     */
    interface DragAndDropListener {

        fun onViewMoved(fromPosition: Int, toPosition: Int)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener.onViewMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
