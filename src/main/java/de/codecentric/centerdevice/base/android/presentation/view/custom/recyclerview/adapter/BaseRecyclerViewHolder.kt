package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that binds one item of type [T] to its row.
 */
abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(type: T)
}
