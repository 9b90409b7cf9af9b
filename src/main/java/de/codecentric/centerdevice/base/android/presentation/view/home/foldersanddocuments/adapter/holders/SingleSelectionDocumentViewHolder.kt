/*
 * Shows one document row in normal, non-multi-select mode. Views are resolved once in the
 * constructor. bind sets the name, uploader and preview image, then wires a tap, a long press and
 * a menu tap to separate callback methods. There is no selection styling, so only the listeners
 * and the download marker change per item on a recycled row.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.adapter.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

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

class SingleSelectionDocumentViewHolder(
    val view: View,
    callback: RecyclerViewActionsCallback<in DocumentModel>
) : BaseRecyclerViewHolder<DocumentModel>(view) {

    val callback: RecyclerViewActionsCallback<DocumentModel> =
        callback as RecyclerViewActionsCallback<DocumentModel>

    /**
     * Nullable lookups made once per holder. A view missing from the layout turns its step in bind
     * into a no-op.
     */
    private val documentImage = view.findViewById<AppCompatImageView>(R.id.document_image)
    private val documentDownload = view.findViewById<AppCompatImageView>(R.id.document_download)
    private val documentMenuContainer = view.findViewById<LinearLayout>(R.id.document_menu_container)
    private val documentFilename = view.findViewById<TextView>(R.id.document_filename)
    private val documentOwner = view.findViewById<TextView>(R.id.document_owner)
    private val documentContainer = view.findViewById<RelativeLayout>(R.id.document_item)

    override fun bind(type: DocumentModel) {
        documentFilename?.apply {
            text = type.fileName
        }

        documentOwner?.apply {
            // A null uploader gives the not_visible_user text. Otherwise characters up to and
            // including space are stripped from both ends, so " x\n" becomes "x".
            val uploaderName = if (type.uploaderName == null) {
                view.context.getString(R.string.not_visible_user)
            } else {
                type.uploaderName?.trim { it <= ' ' }
            }
            text = uploaderName
        }

        // The preview URL comes from documentId plus version. The placeholder drawable doubles as
        // the error image, and the RESULT disk cache keeps the processed image.
        documentImage?.apply {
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

        // Listeners are reassigned on every bind, so a reused holder reports the document it
        // currently shows.
        documentContainer?.setOnClickListener {
            callback.onItemClick(type)
        }

        documentContainer?.setOnLongClickListener {
            callback.onItemLongClick(type)
            // Returning true marks the long press as consumed, so Android does not also deliver a
            // click to the same row.
            return@setOnLongClickListener true
        }

        // The tapped menu view goes to the callback together with the document.
        documentMenuContainer?.setOnClickListener { v ->
            callback.onItemMenuClick(type, v)
        }

        // Set in both branches, so a recycled row never keeps the marker of a previously bound
        // document.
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
}
