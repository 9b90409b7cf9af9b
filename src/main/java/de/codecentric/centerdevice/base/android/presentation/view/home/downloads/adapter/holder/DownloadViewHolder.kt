/*
 * Binds one download entry to a recycled row and keeps its progress text current. The row's layout
 * decides the mode: if the progress text exists, the row shows a pending message and has no click
 * action; otherwise it is a dimmed completed row that reports taps to the callback. The model's
 * own isDownloadInProgress flag separately picks the thumbnail source. Finished items load a local
 * file at fileName. Running ones load the preview URL and subscribe to
 * DownloadController.downloadSubject. bind disposes the previous subscription first, because the
 * holder keeps only one at a time.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.downloads.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.model.StatProgressDomain
import de.codecentric.centerdevice.base.android.presentation.infrastructure.DownloadController
import de.codecentric.centerdevice.base.android.presentation.model.DocumentDownloadModel
import de.codecentric.centerdevice.base.android.presentation.util.humanReadableByteCount
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.util.CustomGlideUrl
import de.codecentric.centerdevice.base.android.presentation.view.custom.ScaleImageViewTarget
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.BaseRecyclerViewHolder
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter.RecyclerViewActionsCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import timber.log.Timber

class DownloadViewHolder(
    private val view: View,
    callback: RecyclerViewActionsCallback<in DocumentDownloadModel>,
) :
    BaseRecyclerViewHolder<DocumentDownloadModel>(view) {

    private var downloadImage: AppCompatImageView = view.findViewById(R.id.download_image)
    private var downloadIcon: AppCompatImageView = view.findViewById(R.id.download_icon_image)
    private var downloadMenuContainer: LinearLayout = view.findViewById(R.id.download_menu_container)
    private var downloadFilename: TextView = view.findViewById(R.id.download_filename)
    // Only present in the layout used for downloads in progress
    private val downloadProgress: TextView? = view.findViewById(R.id.download_progress)
    private var downloadContainer: RelativeLayout = view.findViewById(R.id.download_item)
    private var callback: RecyclerViewActionsCallback<in DocumentDownloadModel>? = callback
    /**
     * Progress subscription for the currently bound model; it is replaced on each bind.
     */
    private var downloadDisposable: Disposable? = null

    override fun bind(type : DocumentDownloadModel) {
        // Holders are reused, so an old subscription would otherwise keep writing another
        // document's progress into this row.
        downloadDisposable?.dispose()
        downloadDisposable = null

        // Bind data to the views

        downloadFilename.text = type.fileName?.trim()

        // Check if item should listen for clicks and display progress or file name
        if (downloadProgress != null) {
            // Alpha and click listener are set on both branches because a reused holder keeps
            // whatever the previous bind left on them.
            setupViewHolderForDownloadInProgress()
        } else {
            setupViewHolderForDownloadCompleted(type)
        }

        // The menu is hidden and the icon shown on every bind, whatever the mode.
        downloadMenuContainer.makeGone()
        downloadIcon.makeVisible()

        // Load the thumbnail
        if (!type.isDownloadInProgress()) {
            // Here fileName is treated as a local file path; when it is null, no image request is
            // made.
            type.fileName?.let {
                loadImage(
                        downloadImage,
                        it,
                        R.drawable.ic_document_preview_placeholder
                )
            }
        } else {
            // Every subscribed holder receives each progress event; matching to this row's
            // document happens in updateProgressStatusOfCurrentDownloadingFile.
            subscribeToDownloadController(type)
            Timber.e(type.documentPreviewImageUrl())
            loadImageFromUrl(downloadImage, type.documentPreviewImageUrl())
        }
    }

    private fun subscribeToDownloadController(model: DocumentDownloadModel) {
        // observeOn moves delivery to the main thread, because the handler writes to a TextView.
        downloadDisposable = DownloadController.downloadSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { type -> updateProgressStatusOfCurrentDownloadingFile(type, model) }
    }

    private fun updateProgressStatusOfCurrentDownloadingFile(
        type: StatProgressDomain,
        model: DocumentDownloadModel
    ) {
        // Events for other documents are ignored. Example: bytesRead 1024 and size 2048 give
        // "<1024 formatted> of <2048 formatted>", with both values formatted in the progress
        // view's text locale. The rest of this method needs the layout that contains
        // downloadProgress.
        if (type.documentId == model.documentId) {
            val total = humanReadableByteCount(downloadProgress!!.textLocale, type.size, false)
            val progress =
                    humanReadableByteCount(downloadProgress.textLocale, type.bytesRead, false)
            downloadProgress.text = "$progress of $total"
        }
    }

    private fun setupViewHolderForDownloadCompleted(model: DocumentDownloadModel) {
        downloadContainer.alpha = 0.5f
        // Tapping a completed row passes the bound model to onItemClick.
        downloadContainer.setOnClickListener { callback?.onItemClick(model) }
    }

    private fun setupViewHolderForDownloadInProgress() {
        // The pending message stays until the first progress event for this document replaces it.
        downloadProgress!!.text = itemView.context.getString(R.string.pending_download_message)
        downloadContainer.alpha = 1f
        // Removes a listener that a reused completed row may still carry.
        downloadContainer.setOnClickListener(null)
    }

    // Load the thumbnail image

    private fun loadImage(
        view: ImageView,
        fileName: String,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int = placeholder
    ) {
        // Uses the application context, so the request is not bound to one activity's lifecycle.
        // The error image defaults to the placeholder, and RESULT caches the transformed image on
        // disk rather than the source.
        Glide.with(view.context.applicationContext)
                .load(File(fileName))
                .placeholder(placeholder)
                .error(error)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(ScaleImageViewTarget(view))
    }


    private fun loadImageFromUrl(view: ImageView, url: String) {
        // The URL is passed through CustomGlideUrl.getUrl before loading. The same placeholder is
        // shown while loading and on failure.
        Glide.with(view.context.applicationContext)
                .load(CustomGlideUrl.getUrl(url))
                .placeholder(R.drawable.ic_document_preview_placeholder)
                .error(R.drawable.ic_document_preview_placeholder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(ScaleImageViewTarget(view))
    }
}
