/*
 * Keeps one adapter data observer on whichever adapter is current, moving it across adapter swaps.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(context: Context, var attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

	private var adapterDataObserver: AdapterDataObserver? = null

	override fun setAdapter(adapter: Adapter<*>?) {
		// The observer is dereferenced with !!, so setDataChangeCallback must run before any
		// non-null adapter is set or replaced.
		getAdapter()?.unregisterAdapterDataObserver(adapterDataObserver!!)
		super.setAdapter(adapter)
		adapter?.registerAdapterDataObserver(adapterDataObserver!!)
	}

	fun setDataChangeCallback(listener: CustomRecyclerViewDataChangeCallback) {
		// The old observer is unregistered first so that it stops notifying.
		adapterDataObserver?.let { getAdapter()?.unregisterAdapterDataObserver(it) }
		adapterDataObserver = CustomRecyclerViewDataObserver(listener)
		getAdapter()?.registerAdapterDataObserver(adapterDataObserver!!)
	}

}
