/*
 * Binds one workflow search result to a list row. It sets the file name and makes a tap on the row
 * report the item to the callback. When the layout has a preview image view, it also loads the
 * preview for that document id and version through Glide.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel
import de.codecentric.centerdevice.base.android.presentation.util.CustomGlideUrl
import de.codecentric.centerdevice.base.android.presentation.util.DocumentPreview
import de.codecentric.centerdevice.base.android.presentation.view.custom.ScaleImageViewTarget
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class MyRequestViewHolder(itemView: View, callback: RecyclerViewActionsCallback<WorkflowSearchModel>) : BaseRecyclerViewHolder<WorkflowSearchModel>(itemView) {

    val callback = callback
    /**
     * Nullable because findViewById returns null in layouts that lack this view, and bind then
     * skips the preview.
     */
    private var documentImage: AppCompatImageView? = itemView.findViewById(R.id.my_request_image)

    override fun bind(type: WorkflowSearchModel) {
        itemView.findViewById<TextViewCustom>(R.id.document_filename).text = type.fileName
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows.
        itemView.setOnClickListener { callback.onItemClick(type) }

        // The placeholder covers both the loading time and a failed load. dontAnimate drops the
        // fade-in, and the RESULT strategy keeps the transformed image in Glide's disk cache.
        documentImage?.let { imageView ->
            Glide.with(itemView.context)
                    .load(CustomGlideUrl.getUrl(
                            DocumentPreview.documentPreviewImageUrl(
                                    documentId = type.documentId,
                                    version = type.version
                            )))
                    .placeholder(R.drawable.ic_document_preview_placeholder)
                    .error(R.drawable.ic_document_preview_placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(ScaleImageViewTarget(imageView))
        }
    }
}
