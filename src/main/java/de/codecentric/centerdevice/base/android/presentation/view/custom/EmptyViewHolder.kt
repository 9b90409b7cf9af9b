package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the placeholder row of an empty list; there is nothing to bind.
 */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
