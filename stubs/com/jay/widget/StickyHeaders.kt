// Stand-in for StickyHeaders (a RecyclerView layout manager on JitPack only): the adapter's
// interface and the layout manager the timeline uses. The stand-in lays rows out as a plain
// LinearLayoutManager; header rows scroll with the list.
package com.jay.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}

class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders
