/*
 * Sends each adapter change notification handled here (full change, range change with or without
 * payload, insert, remove) to the callback's onUpdateViews, ignoring positions and counts. Item
 * moves are not overridden.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.presentation.exception.RecyclerViewChangeListenerNotDefinedException

class CustomRecyclerViewDataObserver(private val callback: CustomRecyclerViewDataChangeCallback?) : RecyclerView.AdapterDataObserver() {

	override fun onChanged() {
		updateViews()
	}

	override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
		updateViews()
	}

	override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
		updateViews()
	}

	override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
		updateViews()
	}

	override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
		updateViews()
	}

	private fun updateViews() {
		if (callback != null) {
			callback.onUpdateViews()
		} else {
			// A null callback is accepted at construction and only throws on the first
			// notification.
			throw RecyclerViewChangeListenerNotDefinedException(CustomRecyclerViewDataChangeCallback::class.java.simpleName, javaClass.simpleName)
		}

	}

}
