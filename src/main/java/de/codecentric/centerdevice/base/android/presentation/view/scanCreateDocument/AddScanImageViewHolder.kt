/*
 * Forwards every tap on the list's add tile to the shared listener's onAddImage, so the holder
 * binds no data.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AddScanImageViewHolder(holderView: View, actionListener: ScanActionListener) :
    RecyclerView.ViewHolder(holderView) {

    init {
        holderView.setOnClickListener {
            actionListener.onAddImage()
        }
    }
}
