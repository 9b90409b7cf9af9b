/*
 * Shows one document row while the list is in multi-select mode. The child views are looked up
 * once in the constructor and kept as nullable fields. bind fills in the file name, uploader and
 * preview image, then applies selected or deselected styling from the model's isSelected flag.
 * Taps on the checkbox and on the whole row go to the same onMultiSelectClick callback. The colour
 * styling changes only when bind runs again with an updated model.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders

import android.graphics.PorterDuff
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel
import de.codecentric.centerdevice.base.android.presentation.util.CustomGlideUrl
import de.codecentric.centerdevice.base.android.presentation.util.DocumentPreview
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.ScaleImageViewTarget
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback

class MultiSelectDocumentViewHolder(
    val view: View,
    callback: RecyclerViewActionsCallback<in DocumentModel>
) : BaseRecyclerViewHolder<DocumentModel>(view) {

    val callback: RecyclerViewActionsCallback<DocumentModel> =
        callback as RecyclerViewActionsCallback<DocumentModel>

    /**
     * Each lookup runs once per holder. If a view is missing from the layout, its field stays null
     * and the matching ?. steps in bind do nothing.
     */
    private val documentImage = view.findViewById<AppCompatImageView>(R.id.document_image)
    private val documentDownload = view.findViewById<AppCompatImageView>(R.id.document_download)
    private val documentFilename = view.findViewById<TextView>(R.id.document_filename)
    private val documentOwner = view.findViewById<TextView>(R.id.document_owner)
    private val documentContainer = view.findViewById<RelativeLayout>(R.id.document_item)
    private val documentCheckBox = view.findViewById<AppCompatCheckBox>(R.id.document_checkbox)

    override fun bind(type: DocumentModel) {
        documentFilename?.apply {
            text = type.fileName
        }

        documentOwner?.apply {
            // A null uploader shows the not_visible_user string. Otherwise every character at or
            // below a space is trimmed from both ends, so "  x\t" becomes "x".
            val uploaderName = if (type.uploaderName == null) {
                context.getString(R.string.not_visible_user)
            } else {
                type.uploaderName?.trim { it <= ' ' }
            }
            text = uploaderName
        }

        documentImage?.apply {
            // The preview URL depends on both the document id and its version. The same
            // placeholder drawable covers loading and failure, dontAnimate skips the crossfade,
            // and the RESULT disk strategy stores the processed image rather than the source.
            Glide.with(view.context).load(
                CustomGlideUrl.getUrl(
                    DocumentPreview.documentPreviewImageUrl(type.documentId, type.version)
                )
            ).placeholder(R.drawable.ic_document_preview_placeholder)
                .error(R.drawable.ic_document_preview_placeholder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(
                    ScaleImageViewTarget(
                        this
                    )
                )
        }

        // Runs on every bind because both branches set every styled property. This clears any
        // styling left by the item a recycled holder showed before.
        updateViewSelectionState(type)

        // The checkbox and the row report the same event. Neither listener changes isSelected or
        // restyles the row itself.
        documentCheckBox?.setOnClickListener {
            callback.onMultiSelectClick(type)
        }

        documentContainer?.setOnClickListener {
            callback.onMultiSelectClick(type)
        }

        // The download marker depends only on downloadedOriginal. It is set in both branches, so
        // recycled rows do not keep the previous document's state.
        if (type.downloadedOriginal) {
            documentDownload?.apply {
                makeVisible(this)
            }
        } else {
            documentDownload?.apply {
                makeGone(this)
            }
        }
    }

    /**
     * isSelected alone picks the branch. Both helpers below set the same four views, so each one
     * fully overwrites what the other applied.
     */
    private fun updateViewSelectionState(model: DocumentModel) {
        when {
            model.isSelected -> showDocumentAsSelected()
            else -> showDocumentAsDeselected()
        }
    }

    private fun showDocumentAsSelected() {
        documentFilename?.apply {
            setTextColor(ContextCompat.getColor(view.context, R.color.color_primary))
        }

        documentOwner?.apply {
            setTextColor(ContextCompat.getColor(view.context, R.color.color_primary))
        }

        // LIGHTEN keeps the lighter of the image pixel and color_primary for each channel, which
        // tints the preview toward the primary colour.
        documentImage?.apply {
            setColorFilter(
                ContextCompat.getColor(view.context, R.color.color_primary),
                PorterDuff.Mode.LIGHTEN
            )
        }

        documentCheckBox?.isChecked = true
    }

    /**
     * Restores the unselected colours. Note that the owner text uses black_54, not the filename
     * colour.
     */
    private fun showDocumentAsDeselected() {
        documentFilename?.apply {
            setTextColor(ContextCompat.getColor(view.context, R.color.text_primary_color))
        }

        documentOwner?.apply {
            setTextColor(ContextCompat.getColor(view.context, R.color.black_54))
        }

        // Removing the filter undoes the LIGHTEN tint applied by showDocumentAsSelected.
        documentImage?.apply {
            colorFilter = null
        }

        documentCheckBox?.isChecked = false
    }
}
