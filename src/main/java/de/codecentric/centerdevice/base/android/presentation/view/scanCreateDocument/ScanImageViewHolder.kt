/*
 * Shows one scanned page from its file and lets the user delete it through the listener.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument

import androidx.recyclerview.widget.RecyclerView

import de.codecentric.centerdevice.base.android.databinding.ScanCreateImageHolderLayoutBinding
import de.codecentric.centerdevice.base.android.presentation.util.loadImage

import java.io.File

class ScanImageViewHolder(
        private val binding: ScanCreateImageHolderLayoutBinding,
        private val actionListener: ScanActionListener
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(scanImageItem: ScanImageItem) {
        binding.scanCreatePageImage.loadImage(
                File(scanImageItem.filePath)
        )
        // The click handler is replaced on each bind, so a recycled holder always reports the item
        // it currently shows.
        binding.scanDocumentDeletePage.setOnClickListener {
            actionListener.onDeleteImage(scanImageItem)
        }
    }
}
